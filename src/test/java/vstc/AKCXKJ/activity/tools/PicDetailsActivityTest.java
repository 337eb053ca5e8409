/*
 * Checks that the picture screen decodes the file named by its "file" extra into a zoomable image.
 * A double tap must zoom past the fitted scale, and the back button must close the screen. Without
 * a file, the screen must close at once.
 */
package vstc.AKCXKJ.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alexvasilkov.gestures.views.GestureImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class PicDetailsActivityTest {

    @Test
    public void showsTheGivenPictureAndADoubleTapZoomsIt() throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 200 by 120 PNG gives a known width to check the loaded drawable against.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicDetailsActivity activity = Robolectric.buildActivity(PicDetailsActivity.class,
                new Intent().putExtra("file", file.getPath())).setup().get();
        GestureImageView image = activity.findViewById(R.id.photo_full_image);
        // The drawable may arrive after setup, so this waits up to 100 rounds of 20 ms, about two
        // seconds.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        assertEquals(200, image.getDrawable().getIntrinsicWidth());
        // The zoom after fitting is the baseline that the double tap must exceed.
        float fitted = image.getController().getState().getZoom();

        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point, each lifted 20 ms after it lands, form a double
        // tap; idleFor advances the clock so the gesture handling sees those gaps.
        for (int tap = 0; tap < 2; tap++, t += 100) {
            image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A further second of clock lets the zoom animation run out before the zoom is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(image.getController().getState().getZoom() > fitted);

        activity.findViewById(R.id.pic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAFileItCloses() {
        // The screen is built with no file extra.
        assertTrue(Robolectric.buildActivity(PicDetailsActivity.class).setup().get().isFinishing());
    }
}
