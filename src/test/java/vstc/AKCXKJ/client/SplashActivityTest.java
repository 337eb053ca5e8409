/*
 * Robolectric tests of SplashActivity on the paused main looper, where virtual time moves only
 * when a test idles the looper. They check that the ad view goes into splash_container, that back
 * is swallowed, that the activity finishes once five seconds of looper time pass, that a finish
 * falling due while paused waits for the next resume, and that a very short screen makes it finish
 * on the first idle.
 */
package vstc.AKCXKJ.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTheAdInItsContainerAndFinishesWhenItCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        // Runs the tasks already posted to the main looper so the ad view is attached before its
        // container's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount());
        // onKeyDown returning true means the back press is consumed, and the next assertion shows
        // it does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // Advances looper time by five seconds, running every delayed task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdClosedWhilePausedFinishesOnTheNextResume() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        // The delayed work runs while paused but the finish is held back, as the next assertion
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(controller.get().isFinishing());
        // Resuming alone is enough to finish, with no further idling.
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w320dp-h90dp")
    public void anAdThatFailsToLoadFinishesAtOnce() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
