/*
 * Checks the app settings screen. The list layout and autoplay entries show their current values,
 * write changes to shared preferences and update their labels, and the back button closes the
 * screen. Starting values are big pictures and never autoplay.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void rankAndPlayWayEntriesChangeTheirSettingAndBackCloses() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        TextView rank = activity.findViewById(R.id.as_rank_tv);
        TextView playWay = activity.findViewById(R.id.as_play_way_tv);
        assertEquals("Big pictures", rank.getText().toString());
        assertEquals("Never", playWay.getText().toString());

        activity.findViewById(R.id.as_play_way_relative).performClick();
        // The play-way entry opens a dialog. Choosing always stores 1 under autoplay, which is
        // read here with 2 as the fallback so that a missing key fails the check.
        ShadowDialog.getLatestDialog().findViewById(R.id.dpw_always_tv).performClick();
        assertEquals("Always", playWay.getText().toString());
        assertEquals(1, MySharedPreferenceUtil.getInt(activity, "autoplay", 2));

        // Each click on the rank entry toggles the layout. The list layout stores small and hides
        // the autoplay entry, and a second click restores both.
        activity.findViewById(R.id.as_rank_relative).performClick();
        assertEquals("List", rank.getText().toString());
        assertEquals("small", activity.getSharedPreferences("listtype", Context.MODE_PRIVATE).getString("type", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.as_play_way_relative).getVisibility());
        activity.findViewById(R.id.as_rank_relative).performClick();
        assertEquals("Big pictures", rank.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.as_play_way_relative).getVisibility());

        activity.findViewById(R.id.as_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
