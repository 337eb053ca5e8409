/*
 * Covers two widgets. DownProgressBar starts a download from its status tap only after
 * updateStatus(true), then swaps the status icon for a progress ring until the download ends.
 * BuyCloudDialog fills its text from the device name and end date, and its button reports cancel.
 */
package vstc.AKCXKJ.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity and an
     * empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void downProgressBarStartsOnATapWhenDownloadableAndShowsItsProgress() {
        DownProgressBar bar = new DownProgressBar(activity, Robolectric.buildAttributeSet().build());
        bar.setCallBack(new DownProgressBar.onClickListennner() {
            public void onDownload() { calls.add("download"); }
        });
        View status = bar.findViewById(R.id.iv_status);
        RoundProgressBar progress = bar.findViewById(R.id.imib_progress);
        // Before updateStatus(true) the bar is not downloadable, so this tap reports nothing.
        status.performClick();
        assertTrue(calls.isEmpty());

        bar.updateStatus(true);
        status.performClick();
        assertEquals("[download]", calls.toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, status.getVisibility());
        bar.setProgress(40);
        // While the download runs, setProgress passes its value straight to the ring.
        assertEquals(40, progress.getProgress());

        // Once the download ends, setProgress has no effect: the ring stays at 40 instead of 90,
        // the ring hides and the status icon returns.
        bar.downFinishOrCannotDown();
        bar.setProgress(90);
        assertEquals(40, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    @Test
    public void buyCloudShowsNameAndTimeAndItsButtonReportsCancel() {
        BuyCloudDialog dialog = new BuyCloudDialog(activity, "Door", "2024-12-31");
        dialog.setOnSelectListenner(new BuyCloudDialog.onSelectListennner() {
            public void onFinsh(int status) { calls.add("" + status); }
        });
        dialog.show();
        // The text combines the device name and end date given to the constructor.
        assertEquals("Cloud storage for Door runs until 2024-12-31.",
                ((TextView) dialog.findViewById(R.id.sensor_info)).getText().toString());
        dialog.findViewById(R.id.sensor_button).performClick();
        assertEquals("[" + BuyCloudDialog.CACLE + "]", calls.toString());
    }
}
