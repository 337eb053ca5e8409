/*
 * Tests CameraPlayActivity, the live view, against NativeCaller and BridgeService. setUp resets
 * the shared camera state, stores one camera, binds BridgeService through Robolectric and grants
 * microphone permission. build and open start the activity with the extras its callers send. Each
 * test then runs the main looper clock and checks what the screen shows, which commands reached
 * the camera, which files were written and which screens were started.
 */
package vstc.AKCXKJ.mk.cameraplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.opgl.decode.GLFrameSurface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.dialog.WrongPswEditDialog;
import vstc.AKCXKJ.service.BridgeService;
import vstc2.nativecaller.NativeCaller;

/**
 * The live view opened as its callers open it (uid, name and password of the camera), against the
 * camera stand-in: NativeCaller.camera(uid) shows what the camera was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayActivityTest {
    static final String UID = "VSTC123456ABCDE";
    static final String PWD = "admin123";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NativeCaller.reset();
        LocalCameraData.listItems.clear();
        LocalCameraData.newAddCamera("Front door", UID, "admin", PWD);
        // Robolectric hands this binder out when the activity binds with an equal intent. The
        // service is created and bound here, once.
        Intent intent = new Intent(app, BridgeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, BridgeService.class),
                Robolectric.setupService(BridgeService.class).onBind(intent));
        // Granted up front, so the activity finds the permission already held instead of asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The user is always admin and the name is always Front door. pppp_status -1 and
     * WeakPwdNoCheck pass through as given.
     */
    private ActivityController<CameraPlayActivity> build(String uid, String pwd, boolean weakPwdNoCheck) {
        Intent intent = new Intent(app, CameraPlayActivity.class).putExtra("cameraid", uid)
                .putExtra("camera_name", "Front door").putExtra("camera_user", "admin").putExtra("camera_pwd", pwd)
                .putExtra("pppp_status", -1).putExtra("WeakPwdNoCheck", weakPwdNoCheck);
        return Robolectric.buildActivity(CameraPlayActivity.class, intent);
    }

    /**
     * setup runs create, start, resume and visible in one go. A test that needs the screen before
     * start calls build instead.
     */
    private CameraPlayActivity open(String uid, String pwd, boolean weakPwdNoCheck) {
        return build(uid, pwd, weakPwdNoCheck).setup().get();
    }

    /** The camera also has a light and a siren (its values hold them), as the app first sees it. */
    private void cameraWithLightAndSiren() {
        // Connects and answers with light=0&siren=0 before the activity opens. It then clears the
        // command log, so assertions see only what the activity sends.
        NativeCaller.StartPPPPExt(UID, "admin", PWD, 1, "", "", 0);
        idle(10);
        NativeCaller.TransferMessage(UID, "camera_params.cgi?light=0&siren=0&", 1);
        idle(10);
        NativeCaller.camera(UID).commands.clear();
    }

    private static List<String> commands() {
        return NativeCaller.camera(UID).commands;
    }

    /**
     * Down time and event time are equal. Each call sends one event on its own.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void liveViewConnectsThenShowsTheStream() {
        // create alone stops before start, so the connecting state is checked before any
        // connection is made.
        ActivityController<CameraPlayActivity> controller = build(UID, PWD, false).create();
        CameraPlayActivity a = controller.get();
        View loading = a.findViewById(R.id.loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("Connecting…", ((TextView) a.findViewById(R.id.camera_status_tv)).getText().toString());

        controller.start().resume().visible();
        // One second of clock time lets the connection and the first frame arrive. getFrameCount
        // of 1 means exactly one frame was drawn.
        idle(1000);
        assertEquals("Front door", ((TextView) a.findViewById(com.pay.library.R.id.title_tv)).getText().toString());
        assertFalse(loading.isShown());
        assertTrue(NativeCaller.camera(UID).streaming);
        assertEquals(1, ((GLFrameSurface) a.findViewById(R.id.videoSurface)).getFrameCount());

        // The camera reports that it went to sleep (status 20).
        BridgeService.PPPPMsgNotify(UID, ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS, 20);
        // idle(0) runs only the work already due, which is enough for the status post from
        // BridgeService.
        idle(0);
        assertEquals(a.getString(com.common.R.string.overwatch), ((TextView) a.findViewById(R.id.camera_status_tv)).getText().toString());
    }

    @Test
    public void wrongPasswordAsksForItAndKeepsTheNewOne() {
        // oldpass1, both stored and passed, differs from PWD, the password the dialog later
        // supplies. The dialog therefore shows instead of the stream.
        LocalCameraData.updateCameraInfo(UID, "Front door", "oldpass1");
        CameraPlayActivity a = open(UID, "oldpass1", false);
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WrongPswEditDialog && dialog.isShowing());
        assertFalse(NativeCaller.camera(UID).streaming);

        ((EditText) dialog.findViewById(R.id.passward_ed)).setText(PWD);
        // Submitting stores the new password, connects with it and broadcasts the change. The last
        // broadcast is read, because others may come before it.
        dialog.findViewById(R.id.passward_sub_btn).performClick();
        idle(1000);
        assertEquals(PWD, LocalCameraData.getCameraPwd(UID));
        assertTrue(NativeCaller.camera(UID).streaming);
        Intent saved = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("object.ipcam.client.camerainforeceiver", saved.getAction());
        assertEquals(PWD, saved.getStringExtra("camera_pwd"));
        assertEquals(5, saved.getIntExtra("camera_option", 0));

        // Closing the dialog instead leaves the screen.
        NativeCaller.reset();
        // The activity is opened again with another wrong password. Closing its dialog finishes
        // the screen instead of retrying.
        CameraPlayActivity b = open(UID, "oldpass2", false);
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void weakPasswordOpensTheWeakPasswordScreenUnlessNotToCheck() {
        String weak = "VSTB654321FGHIJ";
        // This uid with 888888 leads to the weak password screen, with cameraid and pppp_status 2
        // as an int. The activity finishes itself without streaming.
        CameraPlayActivity a = open(weak, "888888", false);
        idle(1000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("vstc.AKCXKJ.activity.CDeviceWeakPwdSettingActivity", next.getComponent().getClassName());
        assertEquals(weak, next.getStringExtra("cameraid"));
        assertEquals(2, next.getIntExtra("pppp_status", 0));
        assertTrue(a.isFinishing());
        assertFalse(NativeCaller.camera(weak).streaming);

        // With WeakPwdNoCheck true, the same camera streams and nothing else is started.
        CameraPlayActivity b = open(weak, "888888", true);
        idle(1000);
        assertNull(shadowOf(b).getNextStartedActivity());
        assertTrue(NativeCaller.camera(weak).streaming);
    }

    @Test
    public void controlsSendTheirCommands() {
        cameraWithLightAndSiren();
        CameraPlayActivity a = open(UID, PWD, false);
        // 1500 ms lets the connection and the camera's answer arrive before the pad is checked.
        idle(1500);
        // A pan camera with a light and siren shows the round pad with its light and siren.
        assertTrue(a.findViewById(R.id.pan_circle_layout).isShown());
        assertTrue(a.findViewById(R.id.circle_take_light_btn).isShown());
        assertTrue(a.findViewById(R.id.circle_take_siren_btn).isShown());

        // Each click sends one camera_params.cgi command, and 100 ms of clock is then allowed for
        // the commands and their answers.
        a.findViewById(R.id.circle_take_listen_btn).performClick();
        a.findViewById(R.id.circle_take_light_btn).performClick();
        a.findViewById(R.id.circle_take_siren_btn).performClick();
        idle(100);
        assertTrue(commands().contains("camera_params.cgi?listen=1&"));
        assertTrue(commands().contains("camera_params.cgi?light=1&"));
        assertTrue(commands().contains("camera_params.cgi?siren=1&"));
        // The camera's answer marks the light on in both button sets.
        assertTrue(a.findViewById(R.id.take_light_btn).isSelected());

        // A tap on the pad's upper quarter is one step up; holding the left one turns left until let go.
        View pad = a.findViewById(R.id.pan_circle_view);
        // A point 0.6 of the radius from the centre stays inside the pad. For a 400 by 300 pad, cx
        // is 200, cy is 150 and r is 150, so the up tap lands at (200, 60) and the left hold at
        // (110, 150).
        float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f, r = Math.min(cx, cy);
        touch(pad, MotionEvent.ACTION_DOWN, cx, cy - r * 0.6f);
        touch(pad, MotionEvent.ACTION_UP, cx, cy - r * 0.6f);
        assertTrue(commands().contains("decoder_control.cgi?command=0&onestep=1&"));
        touch(pad, MotionEvent.ACTION_DOWN, cx - r * 0.6f, cy);
        // While the left side is held, 400 ms of clock pass and the last PTZ code is 4; the
        // release then sends 5.
        idle(400);
        assertEquals(4, NativeCaller.camera(UID).lastPtz);
        touch(pad, MotionEvent.ACTION_UP, cx - r * 0.6f, cy);
        assertEquals(5, NativeCaller.camera(UID).lastPtz);

        // Opening the quality menu and choosing tv_lvga2 sends resolution=4 and keeps the stream
        // running.
        a.findViewById(R.id.cameraplay_quility_vertical_select).performClick();
        assertTrue(a.findViewById(R.id.rl_video_switch_vertical).isShown());
        a.findViewById(R.id.tv_lvga2).performClick();
        idle(100);
        assertTrue(commands().contains("camera_params.cgi?resolution=4&"));
        assertTrue(NativeCaller.camera(UID).streaming);
    }

    @Test
    public void talkIsHeldAndListenGoesQuiet() {
        CameraPlayActivity a = open(UID, PWD, false);
        idle(1500);
        View talk = a.findViewById(R.id.circle_take_speak_btn_new);
        assertTrue(talk.isShown());
        // A press sends listen=0 before talk=1, so listening stops while talking. On release,
        // talk=0 is the last command.
        touch(talk, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(commands().contains("camera_params.cgi?listen=0&"));
        assertEquals("camera_params.cgi?talk=1&talk_mode=0&", commands().get(commands().size() - 1));
        touch(talk, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("camera_params.cgi?talk=0&talk_mode=0&", commands().get(commands().size() - 1));
    }

    @Test
    public void panPanelRunsCruiseAndKeepsPresets() {
        CameraPlayActivity a = open(UID, PWD, false);
        idle(1500);
        // The panel's vertical and horizontal cruise buttons leave 26 and 28 as the last PTZ code.
        a.findViewById(R.id.circle_take_pan_btn).performClick();
        assertTrue(a.findViewById(R.id.setting_pan_view).isShown());
        a.findViewById(R.id.pan_vertical_cruise).performClick();
        assertEquals(26, NativeCaller.camera(UID).lastPtz);
        a.findViewById(R.id.pan_horizontal_cruise).performClick();
        assertEquals(28, NativeCaller.camera(UID).lastPtz);

        // A click sets preset 1 and saves a picture named uid_1.jpg under the preset folder. A
        // long click deletes both the preset and the picture.
        a.findViewById(R.id.pan_preset_1).performClick();
        assertTrue(commands().contains("preset_control.cgi?preset=1&action=set&"));
        File preset = new File(ContentCommon.BASE_SDCARD_IMAGES + "preset/", UID + "_1.jpg");
        assertTrue(preset.exists());
        a.findViewById(R.id.pan_preset_1).performLongClick();
        assertTrue(commands().contains("preset_control.cgi?preset=1&action=delete&"));
        assertFalse(preset.exists());
    }

    @Test
    public void snapshotRecordAndFullScreen() {
        CameraPlayActivity a = open(UID, PWD, false);
        idle(1500);
        // Files are matched by the uid_ prefix and their extension, so the counts assume the
        // folder holds none from before. listFiles returns null if the folder is missing.
        File dir = new File(ContentCommon.BASE_SDCARD_IMAGES);
        a.findViewById(R.id.circle_take_photo_btn).performClick();
        File[] shots = dir.listFiles((d, n) -> n.startsWith(UID + "_") && n.endsWith(".jpg"));
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);

        // Recording runs between the two clicks. One 320 by 180 frame of 320*180*3/2 = 86400 bytes
        // is sent, and the .yuv file must be exactly that long.
        a.findViewById(R.id.circle_take_video_btn).performClick();
        byte[] frame = new byte[320 * 180 * 3 / 2];
        BridgeService.VideoData(UID, frame, frame.length, 320, 180);
        a.findViewById(R.id.circle_take_video_btn).performClick();
        File[] videos = dir.listFiles((d, n) -> n.startsWith(UID + "_") && n.endsWith(".yuv"));
        assertEquals(1, videos.length);
        assertEquals(frame.length, videos[0].length());

        // Full screen requests landscape orientation and shows land_layout.
        a.findViewById(R.id.camera_full_screen_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertTrue(a.findViewById(R.id.land_layout).isShown());
    }

    @Test
    public void settingsAndTfCardOpenTheirScreensWithTheCamera() {
        // With the connection made before opening, the settings intent carries pppp_status as the
        // string "2", where the weak password screen got an int.
        NativeCaller.StartPPPPExt(UID, "admin", PWD, 1, "", "", 0); // already connected
        idle(10);
        CameraPlayActivity a = open(UID, PWD, false);
        idle(1500);
        a.findViewById(R.id.setting_btn).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("vstc.AKCXKJ.activity.SCameraSettingMainActivity", settings.getComponent().getClassName());
        assertEquals(UID, settings.getStringExtra("cameraid"));
        assertEquals(PWD, settings.getStringExtra("camera_pwd"));
        assertEquals("Front door", settings.getStringExtra("camera_name"));
        assertEquals("2", settings.getStringExtra("pppp_status"));

        // The TF button opens ITFPlayActivity with did and pwd while the camera reports a card;
        // 100 ms lets that check run.
        a.findViewById(R.id.take_tf_btn).performClick();
        idle(100);
        Intent tf = shadowOf(a).getNextStartedActivity();
        assertEquals("vstc.AKCXKJ.activity.ITFPlayActivity", tf.getComponent().getClassName());
        assertEquals(UID, tf.getStringExtra("did"));
        assertEquals(PWD, tf.getStringExtra("pwd"));

        // Without a usable TF card the screen only says so.
        NativeCaller.camera(UID).sd = 0;
        a.findViewById(R.id.take_tf_btn).performClick();
        idle(100);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(com.common.R.string.sdcard_status_info), ShadowToast.getTextOfLatestToast());
    }
}
