/*
 * Drives the camera binding dialog with one scanned camera and a callback that records each
 * bindCamera call as a line. A password shorter than six characters is refused by a toast. A valid
 * password reaches the callback once even when bind is tapped twice, and the button switches to
 * its binding label. bindOver with INIT brings back the bind label, and the exit button closes the
 * dialog while firing the callback a second time.
 */
package vstc.AKCXKJ.activity.wirelessConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.able.BindCameraScanCallBack;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class BindCameraScanDialogTest {

    @Test
    public void aPasswordOfSixGoesToTheCameraOnceAndTheDialogShowsBoundOrReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<String>();
        BindCameraScanDialog dialog = new BindCameraScanDialog(activity);
        dialog.setBindCameraCallback(new BindCameraScanCallBack() {
            // Each call is flattened to "did ip:port pwd isLoad mode" so that a whole call
            // compares as one string.
            public void bindCamera(int position, String name, String did, String ip, int port, String pwd, boolean isLoad, int mode) {
                calls.add(did + " " + ip + ":" + port + " " + pwd + " " + isLoad + " " + mode);
            }
        });
        Map<String, Object> camera = new HashMap<String, Object>();
        camera.put("cameraid", "VSTC123456ABCDE");
        camera.put("camera_addr", "127.0.0.1");
        // The port is stored as an Integer and comes back as 81 in the recorded call.
        camera.put("camera_port", 81);
        List<Map<String, Object>> cameras = new ArrayList<Map<String, Object>>();
        cameras.add(camera);
        dialog.showDialog(cameras, true, true, 60);
        shadowOf(Looper.getMainLooper()).idle();
        TextView bind = (TextView) dialog.findViewById(R.id.ibc_bind_load_btn);
        EditText pwd = (EditText) dialog.findViewById(R.id.ibc_camera_pwd);

        // The trailing space makes six characters, yet the short-password toast is expected, so
        // only five characters count.
        pwd.setText("12345 ");
        bind.performClick();
        assertEquals(activity.getString(R.string.shortpwd), ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls.size());

        pwd.setText("admin123");
        bind.performClick();
        // The second tap comes while binding is under way and must not add a call.
        bind.performClick();
        assertEquals("[VSTC123456ABCDE 127.0.0.1:81 admin123 true 2]", calls.toString());
        assertEquals(activity.getString(R.string.under_binding), bind.getText().toString());

        dialog.bindOver(BindCameraScanDialog.BIND_STATUS.INIT); // failed: ready to bind again
        shadowOf(Looper.getMainLooper()).idle();
        // The button is looked up again so the assertion reads whatever the dialog shows after the
        // reset.
        bind = (TextView) dialog.findViewById(R.id.ibc_bind_load_btn);
        assertEquals(activity.getString(R.string.bind_now), bind.getText().toString());

        dialog.findViewById(R.id.ibc_exit).performClick();
        assertFalse(dialog.isShowing());
        // The exit call carries an empty password, isLoad false and mode 0, which is why two
        // spaces follow the port.
        assertEquals("VSTC123456ABCDE 127.0.0.1:81  false 0", calls.get(1));
    }
}
