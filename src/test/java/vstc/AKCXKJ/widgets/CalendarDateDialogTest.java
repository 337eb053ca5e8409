/*
 * Verifies the playback calendar dialog. Opened on a day, it shows that day's month and day as its
 * title and lists that day's records. Its left and right arrows move through the days held in the
 * record map, and each arrow is disabled at its end of the range. The cancel button closes the
 * dialog.
 */
package vstc.AKCXKJ.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import vstc.AKCXKJ.bean.PlayBackBean;
import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarDateDialogTest {

    @Test
    public void showsTheChosenDayAndItsArrowsStepThroughTheDaysWithRecords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PlayBackBean> jan5 = new ArrayList<PlayBackBean>(Arrays.asList(
                new PlayBackBean("20240105083000_010.h264", 2097152), new PlayBackBean("20240105120000_010.h264", 1048576)));
        ArrayList<PlayBackBean> jan3 = new ArrayList<PlayBackBean>(Arrays.asList(new PlayBackBean("20240103220000_010.h264", 524288)));
        Map<String, ArrayList<PlayBackBean>> map = new HashMap<String, ArrayList<PlayBackBean>>();
        map.put("20240105", jan5);
        map.put("20240103", jan3);
        // The map keys and the days entries share the yyyyMMdd form, and days is ordered newest
        // first.
        ArrayList<String> days = new ArrayList<String>(Arrays.asList("20240105", "20240103"));

        CalendarDateDialog dialog = new CalendarDateDialog(activity);
        // The dialog opens on 5 January 2024 (month 0 is January in GregorianCalendar), and that
        // day's two records are passed in directly.
        dialog.showDialog(new GregorianCalendar(2024, 0, 5).getTime(), jan5, "admin", "pwd", "Door", map, days);
        TextView title = dialog.findViewById(R.id.dc_title_time_iv);
        ListView list = dialog.findViewById(R.id.dd_listview);
        assertEquals("01月05日", title.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // Jan 5 is the newest day with records, so only the left arrow, toward earlier days, is
        // enabled.
        assertTrue(dialog.findViewById(R.id.dc_leftarrow_iv).isEnabled());
        assertFalse(dialog.findViewById(R.id.dc_rightarrow_iv).isEnabled());

        // A left click steps to 20240103, the next entry in days, and the list then shows that
        // day's single record.
        dialog.findViewById(R.id.dc_leftarrow_iv).performClick();
        assertEquals("01月03日", title.getText().toString());
        assertEquals("20240103220000_010.h264", ((PlayBackBean) list.getAdapter().getItem(0)).getName());
        // Jan 3 is the oldest day in days, so here the left arrow is disabled and the right one
        // enabled, the mirror of the start.
        assertFalse(dialog.findViewById(R.id.dc_leftarrow_iv).isEnabled());
        assertTrue(dialog.findViewById(R.id.dc_rightarrow_iv).isEnabled());

        dialog.findViewById(R.id.dc_rightarrow_iv).performClick();
        assertEquals("01月05日", title.getText().toString());
        dialog.findViewById(R.id.dd_cancel_iv).performClick();
        assertFalse(dialog.isShowing());
    }
}
