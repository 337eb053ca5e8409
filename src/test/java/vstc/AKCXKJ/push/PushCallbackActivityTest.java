/*
 * Opens the two push callback activities with notification extras. Each one must finish at once
 * and start an intent that resolves to MainActivity and carries the message on. open() holds these
 * shared checks and returns the started intent for the extras to be inspected.
 */
package vstc.AKCXKJ.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import vstc.AKCXKJ.client.MainActivity;
import vstc.AKCXKJ.push.oppo.OppoPushCallBackActivity;

@RunWith(RobolectricTestRunner.class)
public class PushCallbackActivityTest {

    private Intent open(Class<? extends Activity> type, Intent extras) {
        Activity activity = Robolectric.buildActivity(type, extras).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Resolving through the package manager checks the target whether the intent names
        // MainActivity directly or reaches it by action.
        ResolveInfo target = activity.getPackageManager().resolveActivity(next, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        return next;
    }

    @Test
    public void notificationTapsOpenTheMainActivityWithTheirExtras() {
        HashMap<String, String> message = new HashMap<>();
        message.put("uid", "VSTC123");

        // Both the message map and the content text are expected to be passed through unchanged.
        Intent next = open(PushCallbackActivity.class, new Intent().putExtra("key_message", message).putExtra("content", "hello"));
        assertEquals(message, next.getSerializableExtra("key_message"));
        assertEquals("hello", next.getStringExtra("content"));

        // without a content text, the message itself goes on as the content
        next = open(OppoPushCallBackActivity.class, new Intent().putExtra("key_message", message));
        assertEquals(message, next.getSerializableExtra("key_message"));
        assertEquals(message, next.getSerializableExtra("content"));
    }
}
