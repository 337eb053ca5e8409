/*
 * Drives the weak-password screen for one camera prepared by SettingsRig. Before the screen opens,
 * the camera is in LocalCameraData, in the database with a push value, and in a NativeCaller
 * session started with the same credentials. Each test types the new password twice, presses OK
 * and reads the latest toast. It then checks the camera's password, its reboot command, the stored
 * copies, the result code and the broadcast sent to the camera list.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vstc.AKCXKJ.activity.SettingsRig.UID;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.utilss.DatabaseUtil;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class CDeviceWeakPwdSettingActivityTest {
    /**
     * Kept so close can take the activity through pause, stop and destroy before SettingsRig is
     * torn down.
     */
    private ActivityController<CDeviceWeakPwdSettingActivity> screen;
    private CDeviceWeakPwdSettingActivity activity;

    @Before
    public void open() throws Exception {
        SettingsRig.setUp();
        LocalCameraData.newAddCamera("Door", UID, "admin", "admin123");
        DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication());
        db.open();
        // The last argument is the push value that the change broadcast must later carry.
        db.createCamera(UID, "Door", "", "admin", "admin123", "", "", "", "push-on");
        db.close();
        NativeCaller.StartPPPPExt(UID, "admin", "admin123", 126, "", "", 0);
        // Runs whatever starting the session posted to the main thread before the screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        // As the live view opens it for a camera with a weak password.
        Intent intent = new Intent().putExtra("camera_pwd", "admin123").putExtra("cameraid", UID)
                .putExtra("camera_name", "Door").putExtra("pppp_status", 2);
        screen = Robolectric.buildActivity(CDeviceWeakPwdSettingActivity.class, intent).setup();
        activity = screen.get();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
        SettingsRig.tearDown();
    }

    private String save(String first, String again) {
        ((EditText) activity.findViewById(R.id.et_1)).setText(first);
        ((EditText) activity.findViewById(R.id.et_2)).setText(again);
        activity.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the latest toast, which is still an earlier one if this save raised none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusedPasswordsGetTheirMessage() {
        assertEquals("Please enter the password", save("", " "));
        assertEquals("The password must be 8 to 31 characters long", save("abc12", "abc12"));
        // The second field is 32 characters long, one over the limit in the message.
        assertEquals("The password must be 8 to 31 characters long", save("", "a1234567890123456789012345678901"));
        assertEquals("The password may hold only letters and digits", save("abc_12345", "abc_12345"));
        assertEquals("The two passwords differ", save("abcd12345", "abcd12346"));
        assertEquals("The new password is the same as the old one", save("admin123", "admin123"));
        // None of the refused saves changed the camera's password.
        assertEquals("admin123", NativeCaller.camera(UID).pwd);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void goodPasswordIsSetOnTheCameraAndSaved() throws Exception {
        assertEquals("Password set; the camera restarts", save("Newpass123", "Newpass123"));
        assertEquals("Newpass123", NativeCaller.camera(UID).pwd);
        // After setting the password, the camera is told to reboot.
        assertTrue(NativeCaller.camera(UID).commands.contains("reboot"));
        assertEquals("Newpass123", LocalCameraData.getCameraPwd(UID));
        DatabaseUtil db = new DatabaseUtil(activity);
        db.open();
        // The database copy is updated as well as the in-memory list.
        assertEquals("Newpass123", db.fetchAllCameraPwd(UID));
        db.close();
        assertEquals(1010, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // The camera list hears of the change a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The last broadcast sent is the one checked. It carries the new password, option 5 and
        // the push value stored at setup.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent change = sent.get(sent.size() - 1);
        assertEquals("object.ipcam.client.camerainforeceiver", change.getAction());
        assertEquals("Newpass123", change.getStringExtra("camera_pwd"));
        assertEquals(5, change.getIntExtra("camera_option", 0));
        assertEquals("push-on", change.getStringExtra("camera_push2"));
    }
}
