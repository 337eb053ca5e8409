/*
 * Robolectric test that drives TimePickerDialog's hour and minute wheels with synthetic drags and
 * checks what the callback receives: minutes since midnight, then the hour and minute as strings.
 * For 8:58 that is 8 × 60 + 58 = 538, and for 22:00 it is 22 × 60 = 1320, with the minute printed
 * as an unpadded "0".
 */
package vstc.AKCXKJ.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {

    /** Drags the wheel by dy pixels (40 a row at mdpi; up is negative). */
    static void drag(View wheel, float dy) {
        // Every event shares one down time; the finger moves half the distance, then the rest, and
        // lifts at the final point.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200 + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    @Test
    public void returnsTheHourAndMinuteChosenOnTheWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<String>();
        TimePickerDialog.ChooseCallback callback = new TimePickerDialog.ChooseCallback() {
            public void showTime(int time, String hour, String min) {
                chosen.add(time + " " + hour + ":" + min);
            }
        };
        TimePickerDialog dialog = new TimePickerDialog(activity);
        dialog.setChooseCallback(callback);
        dialog.showDialog();
        // -8 × 40 - 15 = -335 px, which is 8.375 rows up; the wheel settles on 8.
        drag(dialog.findViewById(R.id.tp_time_pick), -8 * 40 - 15);
        // A row and a half down from 00 on the circular minute wheel ends two rows back: 58.
        drag(dialog.findViewById(R.id.tp_time_pick2), 60 + 1);
        dialog.findViewById(R.id.tv_finish).performClick();
        // 538 = 8 × 60 + 58.
        assertEquals("[538 8:58]", chosen.toString());
        assertFalse(dialog.isShowing());

        dialog.showDialog();
        // Cancel closes the dialog without calling the callback, so the list still holds one
        // entry.
        dialog.findViewById(R.id.iv_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, chosen.size());

        // The circular hour wheel holds the day's 24 hours: two rows back from 00 is 22.
        TimePickerDialog other = new TimePickerDialog(activity);
        // A new dialog starts both wheels at 00; the minute wheel is left untouched, so the
        // callback gets 22 × 60 = 1320 and "0".
        other.setChooseCallback(callback);
        other.showDialog();
        drag(other.findViewById(R.id.tp_time_pick), 60 + 1);
        other.findViewById(R.id.tv_finish).performClick();
        assertEquals("[538 8:58, 1320 22:0]", chosen.toString());
    }
}
