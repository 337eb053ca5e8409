/*
 * Checks that the alarm call number persists. The typed number is trimmed, saved under
 * alarmlogcall in the alaemlog preferences, and the screen closes. A second opening shows the
 * saved number, and its back button closes it.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class YAlarmLogSetCallTest {

    @Test
    public void setsTheAlarmCallNumberShownNextTime() {
        YAlarmLogSetCall activity = Robolectric.setupActivity(YAlarmLogSetCall.class);
        ((EditText) activity.findViewById(R.id.et_call_number)).setText(" 5550123 ");
        activity.findViewById(R.id.tv_set_isok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("5550123", activity.getSharedPreferences("alaemlog", 0).getString("alarmlogcall", ""));

        YAlarmLogSetCall again = Robolectric.setupActivity(YAlarmLogSetCall.class);
        assertEquals("5550123", ((EditText) again.findViewById(R.id.et_call_number)).getText().toString());
        again.findViewById(R.id.call_rebackBtn).performClick();
        assertTrue(again.isFinishing());
    }
}
