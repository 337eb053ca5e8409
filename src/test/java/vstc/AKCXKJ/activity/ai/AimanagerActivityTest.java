/*
 * Checks the AI functions screen. Its ButterKnife-bound fields point at the real views, the smoke
 * entry starts the smoke-alarm screen with the password passed on, and the back control closes the
 * screen.
 */
package vstc.AKCXKJ.activity.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class AimanagerActivityTest {

    @Test
    public void opensWithItsBoundViewsAndItsPageAndBackCloses() {
        Intent open = new Intent().putExtra("did", "VSTC123456ABCDE").putExtra("pwd", "admin123").putExtra("name", "Door");
        AimanagerActivity activity = Robolectric.buildActivity(AimanagerActivity.class, open).setup().get();
        assertEquals("AI functions", activity.tvCameraSetting.getText().toString());
        // Comparing the view objects shows that binding found the rl_content view itself.
        assertEquals(activity.findViewById(R.id.rl_content), activity.rlContent);

        activity.findViewById(R.id.sai_smoke_rl).performClick();
        Intent smoke = shadowOf(activity).getNextStartedActivity();
        assertEquals(AISmokeAlarmActivity.class.getName(), smoke.getComponent().getClassName());
        // The pwd extra given to this screen is forwarded unchanged.
        assertEquals("admin123", smoke.getStringExtra("pwd"));

        activity.llBack.performClick();
        // ButterKnife's click debouncing turns clicks back on through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
