/*
 * Drives the landscape player, whose time ruler selects the moment to play among today's two
 * one-minute recordings at 08:00 and 20:00. drag() sends a press, a move and a release to the
 * ruler. The tests follow tv_time, the ruler's time, the loading view, the download button and the
 * latest toast.
 */
package cn.dralenex.cloudstorage.feature.view;

import static cn.dralenex.cloudstorage.CloudData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dralenex.cloudstorage.CloudData;
import cn.dralenex.cloudstorage.R;
import cn.dralenex.timeruler.TimeRulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LandscapeVideoPlayActivityTest {

    private final CloudData cloud = new CloudData();
    private final Calendar today = CloudData.day(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    private LandscapeVideoPlayActivity activity;
    private View loading;

    @Before
    public void setUp() throws Exception {
        cloud.day(today, cloud.group(today, new int[]{8 * 3600, 60}), cloud.group(today, new int[]{20 * 3600, 60})).start();
        Intent intent = new Intent().putExtra("uid", CloudData.UID).putExtra("licenseKey", CloudData.LICENSE_KEY).putExtra("inserttime", "2020-01-01 00:00:00");
        activity = Robolectric.buildActivity(LandscapeVideoPlayActivity.class, intent).setup().get();
        loading = activity.findViewById(R.id.bar_play_loading);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Formats local time with the default zone and locale, in the form the screen writes to
     * tv_time.
     */
    private String time(int secondOfDay) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(today.getTimeInMillis() + secondOfDay * 1000L);
    }

    /** Drags the ruler by dx pixels (30 s each at the starting scale) and lets go. */
    private void drag(float dx) {
        TimeRulerView ruler = activity.findViewById(R.id.timeRuler);
        long t = SystemClock.uptimeMillis();
        // The move starts from x 100; a positive dx moves the ruler back in time and a negative
        // one moves it forward.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
    }

    @Test
    public void playsTheLastRecordedDayAndPlaysFromWhereTheRulerIsMoved() throws Exception {
        final TextView tvTime = activity.findViewById(R.id.tv_time);
        // the summary selects the last day with recordings, which plays from its last recording
        waitFor(() -> activity.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);
        assertEquals(time(20 * 3600), tvTime.getText().toString());
        TimeRulerView ruler = activity.findViewById(R.id.timeRuler);
        // 20:00 is today's midnight plus 72000 s.
        assertEquals(today.getTimeInMillis() + 20 * 3600 * 1000L, ruler.getCurrentTimeMillis());

        // back by 11:59:30 lands in the 08:00 recording, 30 s into it
        drag(1439);
        // 1439 px × 30 s is 43170 s back from 20:00:00 (72000 s), which leaves 28830 s, or
        // 08:00:30. The loading view shows as soon as the ruler is released, before the looper
        // runs.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(time(8 * 3600 + 30), tvTime.getText().toString());

        // a time between recordings plays from the next one
        drag(-240);
        // 240 px × 30 s moves two hours forward, to 10:00:30. The 08:00 recording ended at 08:01,
        // so play moves on to the 20:00 recording and the ruler is set there.
        waitFor(() -> tvTime.getText().toString().equals(time(20 * 3600)));
        assertEquals(today.getTimeInMillis() + 20 * 3600 * 1000L, ruler.getCurrentTimeMillis());
    }

    @Test
    public void aDayOutsideTheRecordedRangeIsRefused() throws Exception {
        // The download button appears once the day's playback starts, so the drag happens only
        // after the first selection.
        waitFor(() -> activity.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);
        // dragging back past midnight asks for the day before, which has no recordings
        drag(20 * 120 + 10);
        // 2410 px × 30 s is 72300 s back from 20:00, which is 300 s before midnight on the
        // previous day; that day has no recordings.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.cstorage_msg_more_than_day), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the download button hidden.
        assertTrue(activity.findViewById(R.id.btn_download).getVisibility() != View.VISIBLE);
    }
}
