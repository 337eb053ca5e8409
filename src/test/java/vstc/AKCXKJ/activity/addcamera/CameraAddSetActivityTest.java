/*
 * Checks the play button of the add-camera result screen against the saved camera list. For an id
 * not in the list nothing starts. For a saved camera, the live view starts with that camera's id,
 * password and name from the list.
 */
package vstc.AKCXKJ.activity.addcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.cameraplay.CameraPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraAddSetActivityTest {

    @Test
    public void playOpensTheLiveViewOfTheSavedCameraOnly() {
        // The list is static, so it is cleared first and then holds exactly this one camera.
        LocalCameraData.listItems.clear();
        LocalCameraData.newAddCamera("Door", "VSTC123456ABCDE", "admin", "admin123");

        // This id has no saved entry, so the click must start no activity at all.
        CameraAddSetActivity unknown = Robolectric.buildActivity(CameraAddSetActivity.class,
                new Intent().putExtra("cameraid", "VSTC000000AAAAA")).setup().get();
        unknown.findViewById(R.id.bt_play).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());

        CameraAddSetActivity activity = Robolectric.buildActivity(CameraAddSetActivity.class,
                new Intent().putExtra("cameraid", "VSTC123456ABCDE")).setup().get();
        activity.findViewById(R.id.bt_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("VSTC123456ABCDE", play.getStringExtra("cameraid"));
        assertEquals("admin123", play.getStringExtra("camera_pwd"));
        assertEquals("Door", play.getStringExtra("camera_name"));
    }
}
