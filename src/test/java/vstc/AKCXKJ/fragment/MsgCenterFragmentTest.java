/*
 * Drives the message centre against a local VendorCloudServer that holds a fixed set of alarms.
 * One long test refreshes the list and checks that two days of this month come as separate groups,
 * newest first. It then opens a picture, loads more by swiping up at the list end, moves to last
 * month's list and back, and reloads after the cloud gains an alarm. MsgCenterHost builds the
 * alarms, starts the cloud and opens the home screen, while the swipe helpers feed raw touch
 * events to a list. The @After method stops the cloud after each test.
 */
package vstc.AKCXKJ.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.activity.tools.PicDetailsActivity;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.widgets.LoadMoreListView;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;

/** The message centre lists the cameras' alarms from the cloud, newest first and by day. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterFragmentTest {
    /**
     * Content the cloud holds under the D1 alarm's picture file name.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    @Test
    public void refreshListsAlarmsByDayNewestFirstWithPicturesLoadsMoreAtTheEndAndReloads() throws Exception {
        // Two distinct days of the current month. Because yyyy-MM-dd strings compare in date
        // order, compareTo picks the newer and the older without any parsing.
        String a = MsgCenterHost.day(true);
        String b = MsgCenterHost.day(false);
        String newer = a.compareTo(b) > 0 ? a : b;
        String older = a.compareTo(b) > 0 ? b : a;
        // nanoTime makes the picture name differ on each run.
        String picture = "p" + System.nanoTime() + ".png";
        JSONArray alarms = new JSONArray();
        // The older day's five alarms use the compact yyyyMMddHHmmss form, from 08:00 to 08:40,
        // and are added oldest first. For i = 2 the date is the day's digits followed by 082000.
        // The expected text below shows them as dd 08:40 down to dd 08:00, so the page both reads
        // this form and sorts alarms within a day.
        for (int i = 0; i < 5; i++) {
            alarms.put(MsgCenterHost.alarm(MsgCenterHost.CAMERA, "18", "0", "0", older.replace("-", "") + "08" + i + "000"));
        }
        // The newer day's camera alarms, 14:00 down to 11:00, use the dashed form. The D1 alarm at
        // 23:00 is added after them, yet it must come first.
        for (int i = 4; i >= 1; i--) {
            alarms.put(MsgCenterHost.alarm(MsgCenterHost.CAMERA, "18", "0", "0", newer + " 1" + i + ":00:00"));
        }
        // The name after the db1Pic*** prefix in tfcard is the one the opened picture's URL later
        // ends with.
        alarms.put(MsgCenterHost.alarm(MsgCenterHost.D1, "20", "D1", "db1Pic***" + picture, newer + " 23:00:00"));
        String lastMonth = TimeStringUtils.getlastMonth(TimeStringUtils.getMonthString());
        // An alarm from a third camera on the 15th of last month. lastMonth is yyyyMM, so the date
        // reads yyyyMM15120000 and falls outside this month's list.
        alarms.put(MsgCenterHost.alarm("VSTC000003ABCDE", "18", "0", "0", lastMonth + "15120000"));
        VendorCloudServer cloud = MsgCenterHost.cloud("k1", alarms, new JSONObject().put(picture, PNG));

        final MsgCenterHost host = MsgCenterHost.open();
        host.pullToRefresh();
        // Waits for the refresh's network round trip. shown() stays empty until the adapter has a
        // group.
        MsgCenterHost.waitUntil(() -> host.shown().length() > 0);

        // Characters 8 to 10 of yyyy-MM-dd are the day of the month, the same dd that shown()
        // prints before each time.
        String d1 = newer.substring(8, 10);
        String d2 = older.substring(8, 10);
        // A refresh lists only the newer day; the older day's group appears only after the swipe
        // below.
        assertEquals(d1 + " 23:00," + d1 + " 14:00," + d1 + " 13:00," + d1 + " 12:00," + d1 + " 11:00", host.shown());
        // The doorbell's row shows its picture once the cloud has told where it is.
        final View row = host.list(R.id.elv_listview_1).getChildAt(1);
        MsgCenterHost.waitUntil(() -> row.findViewById(R.id.ll_d1_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.tv_default_icon).getVisibility());
        assertEquals("Doorbell", ((TextView) row.findViewById(R.id.tv_d1_title)).getText().toString());
        assertEquals("Motion detected", ((TextView) host.list(R.id.elv_listview_1).getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        // Tapping it opens the picture in full.
        row.findViewById(R.id.iv_d1_image).performClick();
        Intent opened = shadowOf(host.home).getNextStartedActivity();
        assertEquals(PicDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The extra is the cloud's /push/D1/img endpoint, with the picture name taken from the
        // tfcard field.
        assertEquals(cloud.baseUrl() + "/push/D1/img?name=" + picture, opened.getStringExtra("file"));

        // A swipe up at the end of the list brings the next day.
        swipeUp(host.list(R.id.elv_listview_1));
        MsgCenterHost.waitUntil(() -> host.shown().contains("|"));
        // The older day's alarms come as a second group after " | ", newest first.
        assertEquals(d1 + " 23:00," + d1 + " 14:00," + d1 + " 13:00," + d1 + " 12:00," + d1 + " 11:00 | "
                + d2 + " 08:40," + d2 + " 08:30," + d2 + " 08:20," + d2 + " 08:10," + d2 + " 08:00", host.shown());

        // At the end of this month's days, last month's list comes; pulling down at its top goes back.
        swipeUp(host.list(R.id.elv_listview_1));
        final LoadMoreListView list2 = host.list(R.id.elv_listview_2);
        MsgCenterHost.waitUntil(() -> list2.getVisibility() == View.VISIBLE && list2.getChildCount() > 0);
        assertEquals("15", ((MsgCenterDeatilsBean) list2.getExpandableListAdapter().getChild(0, 0)).getDate().substring(8, 10));
        // List 2's header shows lastMonth as its first four characters, a dash, then the rest. The
        // SwipeRefreshLayout holding list 1 is hidden meanwhile.
        assertEquals(lastMonth.substring(0, 4) + "-" + lastMonth.substring(4), ((TextView) host.center().getView().findViewById(R.id.tv_recently_2)).getText().toString());
        assertEquals(View.GONE, host.center().getView().findViewById(R.id.srl).getVisibility());
        // Dragging down from y 100 to y 300 while list 2 is at its top brings back the refresh
        // layout and hides list 2.
        swipe(list2, 100, 300);
        assertEquals(View.VISIBLE, host.center().getView().findViewById(R.id.srl).getVisibility());
        assertEquals(View.GONE, list2.getVisibility());

        // A new alarm in the cloud comes at the top after a pull to refresh.
        synchronized (cloud.data()) {
            cloud.data().getJSONArray("alarms").put(MsgCenterHost.alarm(MsgCenterHost.D1, "20", "D1", "0", newer + " 23:30:00"));
        }
        host.pullToRefresh();
        MsgCenterHost.waitUntil(() -> host.shown().startsWith(d1 + " 23:30"));
        assertEquals(d1 + " 23:30," + d1 + " 23:00," + d1 + " 14:00," + d1 + " 13:00," + d1 + " 12:00," + d1 + " 11:00", host.shown());
    }

    /**
     * A swipe from y 300 to y 100, so the finger moves up, toward the list's end.
     */
    static void swipeUp(View list) {
        swipe(list, 300, 100);
    }

    /**
     * Sends a down, a move to the midpoint and an up at toY, 50 ms apart and all at x 100. The
     * events go straight to the view, so no parent sees them first.
     */
    static void swipe(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
