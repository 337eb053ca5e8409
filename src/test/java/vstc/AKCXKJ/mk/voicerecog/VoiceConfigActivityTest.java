/*
 * Runs VoiceConfigActivity with Wi-Fi name and password extras while the shadow WifiManager
 * reports "Home". VendorCloudServer's "voice_cameras" data announces a camera, and the tests check
 * four outcomes: a plain bind, a bind that shows the manager description, a wrong manager
 * password, and a search that times out. Each test starts the server through start(), and the
 * @After stops it. Answers arrive from other threads, so the helpers poll the main looper with
 * short sleeps, then take the latest dialog, press its bind button or read the saved-camera
 * broadcast.
 */
package vstc.AKCXKJ.mk.voicerecog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.activity.wirelessConfiguration.VoiceBindCameraApDialog;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.dialog.ConnetTimeOutMode2Dialog;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationDescriptionNewDialog;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class VoiceConfigActivityTest {
    /**
     * Uses a different UID from the other camera tests.
     */
    private static final String UID = "VSTB654321FGHIJ";

    @Before
    public void phoneOnWifi() {
        // Both NativeCaller and the local camera list are static, so they are cleared before each
        // test.
        NativeCaller.reset();
        LocalCameraData.listItems.clear();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("a4:56:02:12:34:56");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The phone is reported as connected to "Home", the same name passed in the
        // "voice_wifi_name" extra.
        shadowOf(wifi).setConnectionInfo(info);
    }

    @After
    public void stopServer() {
        VendorCloudServer.stop();
    }

    private VoiceConfigActivity start(String cloud) throws Exception {
        // The server starts before the activity, so the screen's first requests already find it
        // running.
        VendorCloudServer.start(cloud);
        return Robolectric.buildActivity(VoiceConfigActivity.class, new Intent()
                .putExtra("voice_wifi_name", "Home").putExtra("voice_wifi_pwd", "12345678")).setup().get();
    }

    /** Lets the screen's timer, the HTTP answers and the camera's answers run until a dialog of type shows. */
    private static <T extends Dialog> T await(Class<T> type) throws InterruptedException {
        // 200 rounds of 50 ms allow about ten seconds; only a showing dialog of the asked type
        // counts, so one already dismissed is passed over.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
            Thread.sleep(50);
        }
        // The message names the latest dialog to show what appeared instead.
        throw new AssertionError("no " + type.getSimpleName() + " showed, latest " + ShadowDialog.getLatestDialog());
    }

    private static void bind(VoiceBindCameraApDialog dialog) throws InterruptedException {
        // Idling first lets work already posted on the main looper run before the button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        View button = dialog.findViewById(R.id.ibc_bind_btn);
        button.performClick();
    }

    private static Intent saved() {
        // A saved camera is announced by a broadcast with this action; the first such intent is
        // returned.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("object.ipcam.client.camerainforeceiver".equals(i.getAction())) return i;
        }
        throw new AssertionError("the camera was not saved");
    }

    @Test
    public void theCameraThatSaysHelloIsShownAndBoundWithoutDualAuthentication() throws Exception {
        // The announced camera has an empty userid and answers with no delay.
        VoiceConfigActivity activity = start("{\"voice_cameras\":[{\"userid\":\"\",\"uid\":\"" + UID + "\",\"after_ms\":0}]}");
        bind(await(VoiceBindCameraApDialog.class));
        // Waits up to about five seconds for the screen to finish after the bind.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals("888888", LocalCameraData.getCameraPwd(UID));
        // "camera_general" is the permission saved when no manager role is granted.
        assertEquals("camera_general", saved().getStringExtra("camera_permission"));
    }

    @Test
    public void aCameraThatMakesThisAccountItsManagerGetsTheDescriptionFirst() throws Exception {
        // Set before start so the camera already answers with this dual value during the bind.
        NativeCaller.camera(UID).dual = -1000;
        VoiceConfigActivity activity = start("{\"voice_cameras\":[{\"userid\":\"\",\"uid\":\"" + UID + "\",\"after_ms\":0}]}");
        bind(await(VoiceBindCameraApDialog.class));
        DualAuthenticationDescriptionNewDialog description = await(DualAuthenticationDescriptionNewDialog.class);
        // The camera is saved as "camera_major" before the description is confirmed.
        assertEquals("camera_major", saved().getStringExtra("camera_permission"));
        // Confirming the description is what finishes the screen.
        description.findViewById(R.id.iv_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongManagerPasswordFailsTheBindAndLeavesTheDialogToTryAgain() throws Exception {
        // With dual set to -3, the bind is expected to end in the manager wrong-password toast.
        NativeCaller.camera(UID).dual = -3;
        VoiceConfigActivity activity = start("{\"voice_cameras\":[{\"userid\":\"\",\"uid\":\"" + UID + "\",\"after_ms\":0}]}");
        VoiceBindCameraApDialog dialog = await(VoiceBindCameraApDialog.class);
        bind(dialog);
        String told = activity.getString(R.string.dualauthentication_major_hint_pwd_error);
        for (int i = 0; i < 100 && !told.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(told, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The button reads "bind now" again so the user can retry, and no camera has been saved.
        assertEquals(activity.getString(R.string.bind_now), ((TextView) dialog.findViewById(R.id.ibc_bind_btn)).getText().toString());
        assertTrue(LocalCameraData.listItems.isEmpty());
    }

    @Test
    public void withNoCameraTheSearchTimesOutAndOffersToTryAgain() throws Exception {
        VoiceConfigActivity activity = start("{}");
        // The counter is private, so reflection sets it instead of letting the screen's timer
        // count up.
        Field searched = VoiceConfigActivity.class.getDeclaredField("SEARCHTIMES");
        searched.setAccessible(true);
        searched.setInt(activity, 60); // a minute of searching has passed
        ConnetTimeOutMode2Dialog timeOut = await(ConnetTimeOutMode2Dialog.class);
        timeOut.findViewById(R.id.tv_re_try).performClick();
        // Retrying starts VoiceInfoActivity again.
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceInfoActivity.class.getName(), again.getComponent().getClassName());
    }
}
