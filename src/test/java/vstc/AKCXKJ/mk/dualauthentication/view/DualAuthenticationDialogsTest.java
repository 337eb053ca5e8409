/*
 * Exercises three dual-authentication dialogs, each hosted in a bare Activity. A result dialog
 * shows its outcome and dismisses itself on a timer. A safety dialog checks an entered password
 * against VendorCloudServer. A two-button dialog reports the chosen button with the camera UID.
 * The safety test starts the server with user "u1" and stops it in finally, so a failing assertion
 * still shuts it down.
 */
package vstc.AKCXKJ.mk.dualauthentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import vendorcloud.VendorCloudServer;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class DualAuthenticationDialogsTest {

    @Test
    public void theResultShowsItsOutcomeAndClosesItselfAfterTwoSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DualAuthenticationResultDialog result = new DualAuthenticationResultDialog(activity);
        result.showDialog(DualAuthenticationResultDialog.RESULT_PWD_ERROR, true);
        assertEquals(activity.getString(R.string.pppp_status_wrongpwd), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // After 1900 ms the dialog still shows; after 200 ms more (2100 in all) it is gone, which
        // brackets the self-close around two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(result.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(result.isShowing());
    }

    @Test
    public void theSafetyCheckTellsAWrongPasswordAndPassesTheRightOne() throws Exception {
        VendorCloudServer.start("{\"users\":{\"u1\":{\"pwd\":\"secret9\"}}}");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The user name is written to the "userinfo" preferences so that it matches the "u1"
            // entry the server holds.
            activity.getSharedPreferences("userinfo", 0).edit().putString("username", "u1").commit();
            // A blocking queue lets the test wait with a timeout for a listener call that arrives
            // after the network answer.
            final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
            DualAuthenticationSafetyDialog safety = new DualAuthenticationSafetyDialog(activity, new DualAuthenticationSafetyDialog.onSelectListennner() {
                public void onFinsh(int onClick, String did) {
                    heard.add(onClick + " " + did);
                }
            });
            safety.showDialog("VSTC123456ABCDE");
            ((EditText) safety.findViewById(R.id.pwd_ed)).setText("guess");
            safety.findViewById(R.id.ibs_ok_btn).performClick();
            String told = activity.getString(R.string.safety_wrongpwd);
            // The check answers asynchronously over HTTP, so the loop idles the main looper and
            // sleeps 50 ms up to 100 times (about five seconds) until the wrong-password toast
            // appears.
            for (int i = 0; i < 100 && !told.equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(told, ShadowToast.getTextOfLatestToast());
            // A wrong password leaves the dialog open for another try.
            assertTrue(safety.isShowing());
            ((EditText) safety.findViewById(R.id.pwd_ed)).setText("secret9");
            safety.findViewById(R.id.ibs_ok_btn).performClick();
            // Waits up to ten seconds for the listener; a timeout yields null and fails the
            // comparison with the OK code followed by the UID given to showDialog.
            assertEquals(DualAuthenticationSafetyDialog.OK + " VSTC123456ABCDE", heard.poll(10, TimeUnit.SECONDS));
        } finally {
            VendorCloudServer.stop();
        }
    }

    @Test
    public void aChoiceClosesTheDialogBeforeTheListenerHearsItWithTheCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<String>();
        // The one-element array lets the anonymous listener reach the dialog it is passed to,
        // which is not yet assigned when the listener is created.
        final DualAuthenticationTwoDialog[] two = new DualAuthenticationTwoDialog[1];
        two[0] = new DualAuthenticationTwoDialog(activity, DualAuthenticationTwoDialog.MODE_DELETE_DEVICE, new DualAuthenticationTwoDialog.onSelectListennner() {
            public void onFinsh(int type, String did) {
                // Recording isShowing at call time shows the order: "false" means the dialog was
                // dismissed before the listener ran.
                heard.add(type + " " + did + " " + two[0].isShowing());
            }
        });
        two[0].showDialog("VSTC123456ABCDE");
        assertEquals(activity.getString(R.string.dualauthentication_delete_hint), ((TextView) two[0].findViewById(R.id.tv_hint)).getText().toString());
        two[0].findViewById(R.id.tv_ok).performClick();
        // Reopening with no argument keeps the UID from the first showDialog, as the second
        // expected entry shows.
        two[0].showDialog();
        two[0].findViewById(R.id.tv_cancel).performClick();
        // Each press yields one entry, with the OK code for tv_ok and the CACLE code for
        // tv_cancel.
        assertEquals("[" + DualAuthenticationTwoDialog.OK + " VSTC123456ABCDE false, " + DualAuthenticationTwoDialog.CACLE + " VSTC123456ABCDE false]", heard.toString());
    }
}
