/*
 * Exercises adding a camera by UID and password on AHandAdd4GDeviceActivity. Each test sets
 * NativeCaller.camera(uid).dual to pick the camera's answer. It then types into the two fields,
 * clicks add and idles the main looper. Afterwards it reads the latest toast, the saved password
 * and name in LocalCameraData, the camera-info broadcast, the latest dialog, or whether the screen
 * is finishing. reset clears NativeCaller and the static camera list, since both outlive a single
 * activity.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationDescriptionNewDialog;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationMinorDialog;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class AHandAdd4GDeviceActivityTest {

    @Before
    public void reset() {
        NativeCaller.reset();
        LocalCameraData.listItems.clear();
    }

    /**
     * Builds a new screen on every call, so several calls in one test each act on their own
     * activity.
     */
    private AHandAdd4GDeviceActivity add(String did, String pwd) {
        // The launch intent already holds a UID, but the text set into the field afterwards is
        // what the add button reads. An empty field still fails, as the first test shows.
        AHandAdd4GDeviceActivity activity = Robolectric.buildActivity(AHandAdd4GDeviceActivity.class,
                new Intent().putExtra("did", "VSTC123456ABCDE")).setup().get();
        ((EditText) activity.findViewById(R.id.editDID)).setText(did);
        ((EditText) activity.findViewById(R.id.editPwd)).setText(pwd);
        activity.findViewById(R.id.btnAdd).performClick();
        // Runs the work the click posted to the main thread, so toasts, broadcasts and dialogs
        // exist before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Intent savedBroadcast() {
        // Robolectric records every broadcast the app sent. The first one with the camera-info
        // action is returned, or null when none was sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent i : sent) {
            if ("object.ipcam.client.camerainforeceiver".equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void anEmptyOrMalformedUidGetsItsMessageAndAddsNothing() {
        // The bad inputs are checked in turn: an empty UID, a UID with a dash, then an empty
        // password.
        add("", "admin123");
        assertEquals(text(R.string.input_camera_id), ShadowToast.getTextOfLatestToast());
        add("VSTC-12345", "admin123");
        assertEquals(text(R.string.uid_format_error), ShadowToast.getTextOfLatestToast());
        add("VSTC123456ABCDE", "");
        assertEquals(text(R.string.pwd_no_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(LocalCameraData.listItems.isEmpty());
        // None of the refused attempts saved a camera or sent a broadcast.
        assertNull(savedBroadcast());
    }

    @Test
    public void aCameraWithoutDualAuthenticationIsSavedAsGeneralAndTheScreenGoesHome() {
        // Spaces and lowercase are normalised: the camera is found under the upper-case UID with
        // no blanks.
        AHandAdd4GDeviceActivity activity = add(" vstc123456abcde ", "admin123");
        assertEquals("admin123", LocalCameraData.getCameraPwd("VSTC123456ABCDE"));
        // No name was typed, so the stored name is the default one.
        assertEquals("4G camera01", LocalCameraData.getCameraName("VSTC123456ABCDE"));
        Intent saved = savedBroadcast();
        assertEquals("camera_general", saved.getStringExtra("camera_permission"));
        // A general camera is saved with status -1. The fallback of 0 in getIntExtra would show up
        // if the extra were missing.
        assertEquals(-1, saved.getIntExtra("camera_dualauthentication_status", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraThatMakesThisAccountItsManagerShowsTheDescriptionBeforeGoingHome() {
        NativeCaller.camera("VSTC123456ABCDE").dual = -1000;
        AHandAdd4GDeviceActivity activity = add("VSTC123456ABCDE", "admin123");
        Intent saved = savedBroadcast();
        assertEquals("camera_major", saved.getStringExtra("camera_permission"));
        assertEquals(1, saved.getIntExtra("camera_dualauthentication_status", 0));
        Dialog description = ShadowDialog.getLatestDialog();
        assertTrue(description instanceof DualAuthenticationDescriptionNewDialog);
        // The screen stays open until OK is clicked in the description dialog.
        assertFalse(activity.isFinishing());
        description.findViewById(R.id.iv_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedUsersPasswordShowsWhoManagesTheCamera() throws Exception {
        NativeCaller.camera("VSTC123456ABCDE").dual = -4;
        // Serves one device owned by u9 plus that user's name, so the screen can look up who
        // manages the camera.
        VendorCloudServer.start("{\"devices\":[{\"did\":\"VSTC123456ABCDE\",\"userid\":\"u9\"}],\"users\":{\"u9\":{\"name\":\"13812345678\"}}}");
        try {
            add("VSTC123456ABCDE", "admin123");
            // The lookup answer arrives asynchronously. The loop idles the looper and sleeps 50
            // ms, up to 100 times (about five seconds), until the minor dialog shows.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof DualAuthenticationMinorDialog); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Dialog minor = ShadowDialog.getLatestDialog();
            // Masking example: the 11-character name comes back with its first five characters as
            // asterisks.
            assertEquals("*****345678", ((TextView) minor.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(LocalCameraData.listItems.isEmpty());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running for
            // later tests.
            VendorCloudServer.stop();
        }
    }

    @Test
    public void aWrongManagerPasswordIsToldAndNothingIsSaved() {
        NativeCaller.camera("VSTC123456ABCDE").dual = -3;
        AHandAdd4GDeviceActivity activity = add("VSTC123456ABCDE", "admin123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.dualauthentication_major_hint_pwd_error), ShadowToast.getTextOfLatestToast());
        assertTrue(LocalCameraData.listItems.isEmpty());
        assertFalse(activity.isFinishing());

        // A camera that would make this account its manager checks the password first.
        NativeCaller.camera("VSTC123456ABCDE").dual = -1000;
        // Clears the earlier toast, so the next assertion can only pass on a new one.
        ShadowToast.reset();
        add("VSTC123456ABCDE", "wrong123");
        assertEquals(text(R.string.dualauthentication_major_hint_pwd_error), ShadowToast.getTextOfLatestToast());
        // The password check refuses the save before anything is stored.
        assertTrue(LocalCameraData.listItems.isEmpty());
    }
}
