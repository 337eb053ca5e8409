/*
 * Shared set-up for the settings tests, called from their before and after methods. setUp resets
 * the native camera calls and the static camera lists, binds the bridge service, logs user u1 in
 * and starts the cloud server on CLOUD. tearDown stops that server. waitFor and received let tests
 * poll for results that arrive on the main looper or over the network.
 */
package vstc.AKCXKJ.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.service.BridgeService;
import vstc2.nativecaller.NativeCaller;

/** Set-up shared by the settings tests: user u1 logged in, BridgeService bound, the cloud data. */
public class SettingsRig {
    public static final String UID = "VSTC123456ABCDE";
    /**
     * Server seed data. User u1 has auth key k1 and mails in relation slots 1 and 3, leaving slot
     * 2 free, and a second user exists. One device belongs to u1, and its push config holds key 38
     * with app on. That device has an alarm total of 120 against a limit of 100.
     */
    public static final String CLOUD = "{\"users\": {"
            + "\"u1\": {\"authkey\": \"k1\", \"email\": \"ann@home.test\", \"wechat\": false, \"bindtel\": \"\","
            + " \"push_switch\": {\"Relation_mail1\": \"ann@home.test\", \"Relation_mail_type_1\": \"1\","
            + " \"Relation_mail3\": \"bob@home.test\", \"Relation_mail_type_3\": \"0\"}},"
            + "\"u2\": {\"email\": \"carl@work.test\"}},"
            + "\"devices\": [{\"did\": \"" + UID + "\", \"userid\": \"u1\", \"info\": {\"push_config\": [{\"key\": \"38\", \"app\": true}]}}],"
            + "\"alarm_sum\": {\"" + UID + "\": {\"count\": 120, \"limit\": 100}}}";

    public static void setUp() throws Exception {
        NativeCaller.reset();
        LocalCameraData.listItems.clear();
        LocalCameraData.LowerPowerDevices.clear();
        Application app = RuntimeEnvironment.getApplication();
        BridgeService service = Robolectric.setupService(BridgeService.class);
        // The service's binder is registered for the BridgeService component, so the app's
        // bindService call resolves to this running instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class), service.onBind(new Intent()));
        app.getSharedPreferences("prefer_packa_name", 0).edit().putString("userid", "u1").commit();
        // These values match user u1 and auth key k1 in CLOUD.
        LoginData.LOGIN_SUCESS_AUTHKEY_NEW = "k1";
        // Singletons keep the context of the test that made them.
        clear(Class.forName("com.common.dao.dbhelper.NewPushDaoHelper"), "instance");
        clear(Class.forName("vstc.AKCXKJ.mk.utils.EncryptionPwdUtils"), "INSTANCE");
        VendorCloudServer.start(CLOUD);
    }

    /**
     * Nulls a static field through reflection so the singleton is built again. It throws if the
     * class does not declare the field.
     */
    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void tearDown() {
        VendorCloudServer.stop();
    }

    /** Lets the main looper and the network run until ok holds (5 s at most). */
    public static boolean waitFor(BooleanSupplier ok) throws InterruptedException {
        // Runs up to 250 rounds of idling the main looper and sleeping 20 ms, and stops early once
        // ok holds. A timeout never throws; the method returns false instead.
        for (int i = 0; i < 250 && !ok.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle and check after the loop, so work posted during the last sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return ok.getAsBoolean();
    }

    /** The bodies the cloud server was sent on path. */
    public static JSONArray received(String path) {
        // The server keeps request bodies under received, one array per path. A missing object or
        // path yields an empty array, so length() gives 0.
        JSONObject received = VendorCloudServer.current().data().optJSONObject("received");
        JSONArray bodies = received == null ? null : received.optJSONArray(path);
        return bodies == null ? new JSONArray() : bodies;
    }

    public static JSONObject user(String userid) throws Exception {
        // Reads the user's current server record. It throws a JSONException if the user is absent.
        return VendorCloudServer.current().data().getJSONObject("users").getJSONObject(userid);
    }
}
