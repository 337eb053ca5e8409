/*
 * Drives the time-slot editing screen the way a caller opens it to edit one existing slot, then
 * types times and reads back the toast or the result the screen sets. edit opens the screen with
 * an encoded slot under key 4 and type 1. save fills both time fields, clicks save and returns the
 * latest toast, so each assertion sees the outcome of its own click.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vstc.AKCXKJ.adapter.PushVideoTimingAdapter;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class SCameraSetPushVideoTimingTest {
    /**
     * This encodes 09:00 (540 minutes) to 17:00 (1020 minutes) with day mask 0x3E. Day boxes 1 to
     * 5 cover every set bit of this mask: once they are unchecked, the screen reports that no day
     * is left.
     */
    private static final int MON_TO_FRI = PushVideoTimingAdapter.encode(9 * 60, 17 * 60, 0x3E);

    private SCameraSetPushVideoTiming edit() {
        Intent intent = new Intent().putExtra("type", 1).putExtra("value", MON_TO_FRI).putExtra("key", 4);
        return Robolectric.buildActivity(SCameraSetPushVideoTiming.class, intent).setup().get();
    }

    private String save(SCameraSetPushVideoTiming timing, String start, String end) {
        ((EditText) timing.findViewById(R.id.spvt_start_et)).setText(start);
        ((EditText) timing.findViewById(R.id.spvt_end_et)).setText(end);
        timing.findViewById(R.id.spvt_save_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesBadTimesAndNoDays() {
        SCameraSetPushVideoTiming timing = edit();
        // Three inputs give the same message and leave the screen open: a time without minutes, an
        // end before its start, and an end past 24:00.
        assertEquals("Enter a start and a later end as HH:mm", save(timing, "9", "17:00"));
        assertEquals("Enter a start and a later end as HH:mm", save(timing, "18:00", "17:00"));
        assertEquals("Enter a start and a later end as HH:mm", save(timing, "08:00", "24:30"));
        for (int id : new int[]{R.id.spvt_day1, R.id.spvt_day2, R.id.spvt_day3, R.id.spvt_day4, R.id.spvt_day5}) {
            ((CheckBox) timing.findViewById(id)).setChecked(false);
        }
        assertEquals("Choose at least one day", save(timing, "09:00", "17:00"));
        assertFalse(timing.isFinishing());
    }

    @Test
    public void editsOrDeletesItsSlot() {
        SCameraSetPushVideoTiming timing = edit();
        assertEquals("09:00", ((EditText) timing.findViewById(R.id.spvt_start_et)).getText().toString());
        ((CheckBox) timing.findViewById(R.id.spvt_day6)).setChecked(true);
        save(timing, "07:15", "17:00");
        // Checking day 6 adds bit 0x40 to 0x3E, giving 0x7E, and the start becomes 07:15 (435
        // minutes). A saved edit answers with result code 2012 and returns the slot key unchanged.
        assertEquals(2012, shadowOf(timing).getResultCode());
        assertEquals(4, shadowOf(timing).getResultIntent().getIntExtra("key", -1));
        assertEquals(PushVideoTimingAdapter.encode(7 * 60 + 15, 17 * 60, 0x7E), shadowOf(timing).getResultIntent().getIntExtra("jnitime", 0));

        SCameraSetPushVideoTiming other = edit();
        // A fresh screen on the same slot. Delete answers with 2013 and the slot key, then closes
        // without reading the time fields.
        other.findViewById(R.id.spvt_delete_tv).performClick();
        assertEquals(2013, shadowOf(other).getResultCode());
        assertEquals(4, shadowOf(other).getResultIntent().getIntExtra("key", -1));
        assertTrue(other.isFinishing());
    }
}
