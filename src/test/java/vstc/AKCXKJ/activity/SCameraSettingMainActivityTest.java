/*
 * Exercises the camera settings screen over the shared rig. It opens the screen with the extras
 * the live view sends, waits for the camera and the cloud server to answer, then moves between the
 * pages of the pager. The rig is set up before each test and torn down after it, and close first
 * runs the screen through pause, stop and destroy. Answers arrive through the looper and the
 * network, so checks poll through waitFor instead of reading views at once.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vstc.AKCXKJ.activity.SettingsRig.UID;
import static vstc.AKCXKJ.activity.SettingsRig.waitFor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.common.dao.dbhelper.NewPushDaoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.widgets.NoScrollViewPager;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class SCameraSettingMainActivityTest {
    private ActivityController<SCameraSettingMainActivity> screen;
    private SCameraSettingMainActivity activity;

    @Before
    public void setUp() throws Exception {
        SettingsRig.setUp();
    }

    private void open() {
        // As the live view opens it.
        Intent intent = new Intent().putExtra("cameraid", UID).putExtra("camera_name", "Door")
                .putExtra("camera_type_link", "1").putExtra("camera_pwd", "admin123").putExtra("pppp_status", "2")
                .putExtra("cameraplay_stay_video_stream", true).putExtra("isFromVideo", true);
        // setup runs create, start and resume, so the pages and their first requests begin here.
        // The controller is kept so that close and recreate can drive the lifecycle later.
        screen = Robolectric.buildActivity(SCameraSettingMainActivity.class, intent).setup();
        activity = screen.get();
    }

    @After
    public void close() {
        // open reassigns screen each time it is called, so this destroys the most recently opened
        // screen before the rig stops the server.
        screen.pause().stop().destroy();
        SettingsRig.tearDown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheCameraAndTheAlarmTotalsAndEachEntryShowsItsPage() throws Exception {
        open();
        // The basic page asks the camera (connected again, as it wasn't) for its users.
        assertTrue(waitFor(() -> "admin".equals(text(R.id.sbs_user_tv))));
        assertEquals("Online", text(R.id.sbs_status_tv));
        // The server's cameras are kept, and the alarm totals asked for this camera.
        assertTrue(waitFor(() -> NewPushDaoHelper.getInstance().getData("u1", UID) != null));
        assertTrue(waitFor(() -> SettingsRig.received("/push/motionDetection/show").length() == 1));
        // Pager positions checked below: 0 is the basic page, 1 is video, 2 is TF card and 3 is
        // alarm.
        NoScrollViewPager pager = activity.findViewById(R.id.acsm_viewpagers);

        activity.findViewById(R.id.sbs_alarm_rl).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Alarm settings", text(R.id.acsm_title_tv));
        // 120 alarms of 100: the server answered 403, the page says the total is reached.
        assertTrue(waitFor(() -> activity.findViewById(R.id.saf_alarm_sum_tv).getVisibility() == View.VISIBLE));

        // Back from a sub-page returns to page 0 instead of closing the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.sbs_tf_rl).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("TF card recording", text(R.id.acsm_title_tv));
        activity.findViewById(R.id.sbs_video_rl).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Video settings", text(R.id.acsm_title_tv));

        // A page's switch is set on the camera, which keeps it.
        ToggleButton flip = activity.findViewById(R.id.svf_flip_tb);
        flip.performClick();
        // The command log is matched by substring, including the trailing &, so a longer flip
        // value would not match.
        assertTrue(waitFor(() -> NativeCaller.camera(UID).commands.toString().contains("cmd=2001&command=2&flip=1&")));
        assertTrue(flip.isChecked());
    }

    @Test
    public void theVersionTheConnectedCameraReportedGivesItsOwnAlarmPageAndTheControlPage() throws Exception {
        // Firmware of another brand (platform 10) with an infrared hub (model 199).
        NativeCaller.camera(UID).sysver = "10.53.199.113";
        open();
        assertTrue(waitFor(() -> "admin".equals(text(R.id.sbs_user_tv))));
        // The first opening connects the camera, which reports its version. The screen opened
        // after it shows that version at once.
        screen.pause().stop().destroy();
        open();
        assertEquals("10.53.199.113", text(R.id.sbs_version_tv));
        // This entry exists for this version. It opens a page titled from the common strings and
        // sends a 2103 command to the camera.
        activity.findViewById(R.id.sbs_rzi_rl).performClick();
        assertEquals(activity.getString(com.common.R.string.camera_set_rzi), text(R.id.acsm_title_tv));
        assertTrue(NativeCaller.camera(UID).commands.toString().contains("cmd=2103&command="));
    }

    @Test
    public void aRecreatedScreenBuildsItsPagesAgain() throws Exception {
        open();
        // recreate rebuilds the activity, so the reference is taken again from the controller. The
        // old reference would point at the destroyed screen.
        screen.recreate();
        activity = screen.get();
        assertTrue(waitFor(() -> "admin".equals(text(R.id.sbs_user_tv))));
    }
}
