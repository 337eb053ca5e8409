/*
 * Runs the message center against a local VendorCloudServer that holds a login key other than the
 * stored one. It then checks what the re-login leaves behind: a new authkey in LoginData and in
 * the token database, BridgeService started, push registered again and the push token uploaded.
 * The second test logs in twice in a row and checks that the account stored for the last login
 * wins. Both tests replace the static IHomeMainActivity.regisPush hook, and stop() restores it.
 */
package vstc.AKCXKJ.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.activity.IHomeMainActivity;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.db.LoginTokenDB;
import vstc.AKCXKJ.fragment.MsgCenterHost;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/** When the cloud answers that another phone took the login over, the dialog logs in again and the load goes on. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutDialogTest {

    /**
     * Captured when the test instance is built, before any test replaces the static hook, so
     * stop() can put the original back and later tests are unaffected.
     */
    private final IHomeMainActivity.RegisPush registration = IHomeMainActivity.regisPush;

    @After
    public void stop() {
        // Stops whichever cloud server the test started, so it does not leak into the next test.
        VendorCloudServer.stop();
        IHomeMainActivity.regisPush = registration;
    }

    @Test
    public void loginTakenOverLogsInAgainAndTheListLoads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String day = MsgCenterHost.day(true);
        // Characters 8 and 9 of day give the day of month, which the list shows in front of each
        // hour.
        String d = day.substring(8, 10);
        JSONArray alarms = new JSONArray();
        // Five alarms at 11:00 through 15:00 of that day, which the list is expected to show
        // newest first.
        for (int i = 1; i <= 5; i++) {
            alarms.put(MsgCenterHost.alarm(MsgCenterHost.CAMERA, "motion", "0", "0", day + " 1" + i + ":00:00"));
        }
        // The cloud's login key differs from the k1 saved below, and that mismatch is what makes
        // it answer that another phone took the login over.
        VendorCloudServer cloud = MsgCenterHost.cloud("k-other-phone", alarms, null);
        // The re-login uses this stored password and account name, as the second test's per-round
        // values confirm.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("userpwd", "pw").commit();
        MySharedPreferenceUtil.putString(app, "accountname", "user@example");
        LoginTokenDB tokens = new LoginTokenDB(app);
        tokens.open();
        tokens.saveFristLoginToken("dralenex", "user@example", "k1");
        tokens.close();
        app.getSharedPreferences("startPush", 0).edit().putString("token", "push-token-1").commit();
        // A one-element array rather than a local int, so the lambda can change the count.
        final int[] pushRegistered = {0};
        IHomeMainActivity.regisPush = () -> pushRegistered[0]++;

        final MsgCenterHost host = MsgCenterHost.open();
        host.pullToRefresh();
        // Loading finishes off the test's thread, so the test polls until the list shows
        // something.
        MsgCenterHost.waitUntil(() -> host.shown().length() > 0);

        assertEquals(d + " 15:00," + d + " 14:00," + d + " 13:00," + d + " 12:00," + d + " 11:00", host.shown());
        String authkey = cloud.data().getJSONObject("users").getJSONObject("u1").getString("authkey");
        // The cloud builds the authkey from the user id and the device UUID, so this match shows
        // that the re-login sent this device's UUID.
        assertEquals("authkey-u1-" + LoginData.getDeviceUUID(app), authkey);
        assertEquals(authkey, LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
        tokens.open();
        assertEquals(authkey, tokens.getLastLoginToken("dralenex", "user@example"));
        tokens.close();
        assertEquals(BridgeService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(true, pushRegistered[0] > 0);
        JSONObject user = cloud.data().getJSONObject("users").getJSONObject("u1");
        // The push token reaches the cloud after the list loads, so the test waits a second time.
        MsgCenterHost.waitUntil(() -> user.has("push_token"));
        assertEquals("push-token-1", user.getString("push_token"));
    }

    @Test
    public void aLaterLoginTakenOverLogsInWithTheAccountStoredThen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VendorCloudServer.start("{\"users\":{\"u1\":{\"pwd\":\"pw1\"},\"u2\":{\"pwd\":\"pw2\"}}}");
        IHomeMainActivity.regisPush = () -> { };
        final int[] finished = {0};
        // Each round stores a different password, account and user id, then waits for its own
        // finish callback, so the two logins never overlap.
        for (String n : new String[]{"1", "2"}) {
            app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("userpwd", "pw" + n).commit();
            MySharedPreferenceUtil.putString(app, "accountname", "user" + n + "@example");
            MySharedPreferenceUtil.putString(app, "userid", "u" + n);
            ForcedLogoutDialogHelper.getInstance().showDialog(app, "", "", () -> finished[0]++);
            // A fresh n is captured in each iteration, so the lambda waits for a count of 1 in the
            // first round and 2 in the second.
            MsgCenterHost.waitUntil(() -> finished[0] == Integer.parseInt(n));
        }
        JSONObject user = VendorCloudServer.current().data().getJSONObject("users").getJSONObject("u2");
        // After both rounds LoginData holds u2's authkey and account name, so nothing from the
        // first login remains.
        assertEquals(user.getString("authkey"), LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
        assertEquals("user2@example", LoginData.LOGIN_SUCESS_USERNAME);
    }
}
