/*
 * Tests the smoke-alarm screen against a connected camera whose alarm is on with one plan slot.
 * setUp connects the camera through NativeCaller and feeds it a 2126 set command, idling the main
 * looper after each step so the camera state exists before the screen opens. The test loads the
 * switch and plan, turns the switch off, adds a time through the timing screen, and checks the
 * full plan command that follows.
 */
package vstc.AKCXKJ.activity.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vstc.AKCXKJ.activity.SettingsRig.UID;
import static vstc.AKCXKJ.activity.SettingsRig.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.activity.SCameraSetPushVideoTiming;
import vstc.AKCXKJ.activity.SettingsRig;
import vstc.AKCXKJ.adapter.PushVideoTimingAdapter;
import vstc.AKCXKJ.client.R;
import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class AISmokeAlarmActivityTest {
    /**
     * 09:00 to 17:00 (540 to 1020 minutes) with day mask 0x3E.
     */
    private static final int WORK_DAYS = PushVideoTimingAdapter.encode(9 * 60, 17 * 60, 0x3E);

    @Before
    public void setUp() throws Exception {
        SettingsRig.setUp();
        // The connection has to exist before the set command below, which is sent to the same UID.
        NativeCaller.StartPPPPExt(UID, "admin", "admin123", 126, "", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera's smoke alarm is on, with one time in its plan.
        NativeCaller.TransferMessage(UID, "trans_cmd_string.cgi?cmd=2126&command=2&enable=1&plan1=" + WORK_DAYS + "&", 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        SettingsRig.tearDown();
    }

    @Test
    public void switchAndPlanLoadAndSaveAndANewTimeComesFromTheTimingScreen() throws Exception {
        Intent open = new Intent().putExtra("did", UID).putExtra("pwd", "admin123").putExtra("name", "Door");
        AISmokeAlarmActivity activity = Robolectric.buildActivity(AISmokeAlarmActivity.class, open).setup().get();
        ToggleButton enable = activity.findViewById(R.id.tb_ai_descern);
        ListView plan = activity.findViewById(R.id.lv_list_push);
        // One plan slot shows as two rows; after one slot is added, the count becomes three.
        assertTrue(waitFor(() -> enable.isChecked() && plan.getAdapter().getCount() == 2));
        TextView first = (TextView) plan.getAdapter().getView(0, null, plan).findViewById(R.id.ipvt_time_tv);
        assertEquals("09:00-17:00", first.getText().toString());

        enable.performClick();
        // Clicking the checked switch sends enable=0 to the camera.
        assertTrue(waitFor(() -> NativeCaller.camera(UID).commands.toString().contains("cmd=2126&command=2&enable=0&")));

        activity.findViewById(R.id.rl_ai_time).performClick();
        Intent toTiming = shadowOf(activity).getNextStartedActivity();
        assertEquals(SCameraSetPushVideoTiming.class.getName(), toTiming.getComponent().getClassName());
        // Opens the timing screen from the intent the smoke screen started, unchanged. Saving from
        // it answers with result code 2011.
        SCameraSetPushVideoTiming timing = Robolectric.buildActivity(SCameraSetPushVideoTiming.class, toTiming).setup().get();
        ((EditText) timing.findViewById(R.id.spvt_start_et)).setText("20:30");
        ((EditText) timing.findViewById(R.id.spvt_end_et)).setText("24:00");
        timing.findViewById(R.id.spvt_save_tv).performClick();
        assertEquals(2011, shadowOf(timing).getResultCode());
        // The two activities were built separately, so receiveResult hands the timing result to
        // the smoke screen directly.
        shadowOf(activity).receiveResult(toTiming, 2011, shadowOf(timing).getResultIntent());

        assertEquals(3, plan.getAdapter().getCount());
        TextView added = (TextView) plan.getAdapter().getView(1, null, plan).findViewById(R.id.ipvt_time_tv);
        assertEquals("20:30-24:00", added.getText().toString());
        // 24:00 is 1440 minutes, and no day box was touched, giving mask 0x7F. The new slot goes
        // to plan2 after the existing plan1, and plan3 is sent as -1.
        int sent = PushVideoTimingAdapter.encode(20 * 60 + 30, 24 * 60, 0x7F);
        assertTrue(waitFor(() -> NativeCaller.camera(UID).commands.toString()
                .contains("enable=0&plan1=" + WORK_DAYS + "&plan2=" + sent + "&plan3=-1&")));
        assertFalse(activity.isFinishing());
    }
}
