/*
 * Checks the recording list screen against served data. Today has an 08:00 group of two one-minute
 * files and a 20:00 group, another day has one 09:00 group, and a third day has none. Each test
 * opens the screen for the device and waits on the adapter's data. It then clicks a calendar cell
 * to switch days and checks either the player intent or the empty state.
 */
package cn.dralenex.cloudstorage.feature.view;

import static cn.dralenex.cloudstorage.CloudData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dralenex.cloudstorage.CloudData;
import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.feature.view.adapter.VideoListAdapter;

import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageListActivityTest {

    private final CloudData cloud = new CloudData();
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * other is yesterday, or tomorrow on the 1st; empty is two days back, or two days ahead on the
     * 1st or 2nd. On the 2nd this gives 1 and 4, so the three days stay distinct and all fall
     * inside the month.
     */
    private final int other = today > 1 ? today - 1 : today + 1;
    private final int empty = today > 2 ? today - 2 : today + 2;

    @Before
    public void setUp() throws Exception {
        cloud.day(CloudData.day(today),
                cloud.group(CloudData.day(today), new int[]{8 * 3600, 60}, new int[]{8 * 3600 + 60, 60}),
                cloud.group(CloudData.day(today), new int[]{20 * 3600, 30}))
             .day(CloudData.day(other), cloud.group(CloudData.day(other), new int[]{9 * 3600, 45}))
             .day(CloudData.day(empty))
             .start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private CloudStorageListActivity open() {
        // setup() takes the activity through create, start and resume, so loading has begun before
        // open() returns.
        Intent intent = new Intent().putExtra("uid", CloudData.UID).putExtra("licenseKey", CloudData.LICENSE_KEY).putExtra("inserttime", "2020-01-01 00:00:00");
        return Robolectric.buildActivity(CloudStorageListActivity.class, intent).setup().get();
    }

    private static TextView dayCell(CloudStorageListActivity activity, int day) {
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        ViewGroup month = (ViewGroup) calendar.getMonthViewPager();
        // Scans the month pager row by row and returns the first cell that shows the day's number;
        // every child of a row is cast to TextView.
        for (int i = 0; i < month.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) month.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                TextView cell = (TextView) line.getChildAt(j);
                if (cell.getText().toString().equals(String.valueOf(day))) return cell;
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    @Test
    public void listsTheDaysRecordingsWithCoversAndReloadsForAnotherDay() throws Exception {
        final CloudStorageListActivity activity = open();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        final VideoListAdapter adapter = (VideoListAdapter) rv.getAdapter();
        // Today's two groups must arrive before anything about them is checked.
        waitFor(() -> adapter.getData().size() == 2);
        // groups are sorted by start; the later group has its own cover loaded through the server
        assertEquals(8 * 3600, adapter.getItem(0).getStart());
        // 120 s is the two consecutive 60 s files of the 08:00 group.
        assertEquals(120, adapter.getItem(0).getDuration());
        rv.measure(0, 0);
        // Lays the list out at 1080×1920 so its rows are created and bound; the test then waits
        // for the covers of both rows.
        rv.layout(0, 0, 1080, 1920);
        waitFor(() -> adapter.getItem(0).getCoverUrl() != null && adapter.getItem(1).getCoverUrl() != null);
        assertEquals(VideoListAdapter.COVER_LOADED, adapter.getItem(1).getCoverUrlLoadStatus());

        dayCell(activity, other).performClick();
        // Clicking the cell reloads the adapter for that day, which leaves its one 09:00 group.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals(9 * 3600, adapter.getItem(0).getStart());

        // a chosen recording opens the player with the group and the licence key
        rv.measure(0, 0);
        // The data has changed, so the list is laid out again; without this,
        // findViewHolderForAdapterPosition finds no holder for row 0.
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(CloudData.LICENSE_KEY, play.getStringExtra("licenseKey"));
        assertEquals(9 * 3600, ((GroupVideoInfo) play.getSerializableExtra("groupVideoInfo")).getStart());
    }

    @Test
    public void anEmptyDayShowsTheEmptyState() throws Exception {
        CloudStorageListActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv);
        final VideoListAdapter adapter = (VideoListAdapter) rv.getAdapter();
        // Waiting for today's load first keeps an empty list from passing the later check before
        // any data has arrived.
        waitFor(() -> adapter.getData().size() == 2);

        dayCell(activity, empty).performClick();
        waitFor(() -> adapter.getData().isEmpty());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The empty state is a view inside the RecyclerView, so it is found only after layout.
        View emptyView = rv.findViewById(R.id.tv_empty);
        assertNotNull(emptyView);
        assertEquals(activity.getString(R.string.cstorage_msg_no_video_today), ((TextView) emptyView).getText().toString());
    }
}
