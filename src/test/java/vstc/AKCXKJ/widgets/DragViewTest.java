/*
 * Checks that DragView, fed by the alarm message fragment's drag adapter, moves a row when a touch
 * starts near the right edge and is dragged down. The new order must reach both the adapter's list
 * and the latest toast.
 */
package vstc.AKCXKJ.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import vstc.AKCXKJ.fragment.MenuAlamMessageFragment;

@RunWith(RobolectricTestRunner.class)
public class DragViewTest {

    /**
     * Builds a single-pointer event whose down time equals its event time and which has no meta
     * state, and dispatches it as the framework would, so the view's own touch handling runs.
     */
    private static void touch(DragView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void draggingARowByItsHandleMovesItWhereItIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragView list = new DragView(activity, Robolectric.buildAttributeSet().build());
        MenuAlamMessageFragment.DragListAdapter adapter = new MenuAlamMessageFragment.DragListAdapter(activity,
                new ArrayList<String>(Arrays.asList("Alarm types", "Motion", "Sound", "Human")));
        list.setAdapter(adapter);
        // A fixed 400 px height plus a looper idle give the view a measured width and laid-out
        // rows before any touch is sent.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        shadowOf(Looper.getMainLooper()).idle();

        // Every touch lands 10 px inside the right edge, where the drag is expected to start.
        float handle = list.getWidth() - 10;
        // Pressing at y=70 and releasing at y=170 moves "Motion" from index 1 to the end, past
        // Sound and Human, while the first row keeps its place.
        touch(list, MotionEvent.ACTION_DOWN, handle, 70);
        touch(list, MotionEvent.ACTION_MOVE, handle, 120);
        touch(list, MotionEvent.ACTION_MOVE, handle, 170);
        touch(list, MotionEvent.ACTION_UP, handle, 170);
        assertEquals("[Alarm types, Sound, Human, Motion]", adapter.getList().toString());
        assertEquals("[Alarm types, Sound, Human, Motion]", ShadowToast.getTextOfLatestToast());
    }
}
