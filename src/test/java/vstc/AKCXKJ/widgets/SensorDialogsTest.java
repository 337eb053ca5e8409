/*
 * Opens the add-sensor and bind-sensor dialogs in one activity and records each result code their
 * listeners report. The expected order is add's cancel, then bind's button, then bind's cancel. It
 * also checks that the bind dialog shows the sensor name it was given.
 */
package vstc.AKCXKJ.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class SensorDialogsTest {

    @Test
    public void theSensorDialogsReportRetryAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> results = new ArrayList<Integer>();

        AddSensorDialog add = new AddSensorDialog(activity, "D1");
        add.setOnSelectListenner(new AddSensorDialog.onSelectListennner() {
            public void onFinsh(int position) {
                results.add(position);
            }
        });
        add.show();
        add.findViewById(R.id.iv_dialog_cancle).performClick();

        // Both 3 and the name go to the constructor, but only the name is checked, through the
        // sensor_name view.
        BindSensorDialog bind = new BindSensorDialog(activity, 3, "Kitchen smoke");
        bind.setOnSelectListenner(new BindSensorDialog.onSelectListennner() {
            public void onFinsh(int position) {
                results.add(position);
            }
        });
        bind.show();
        assertEquals("Kitchen smoke", ((TextView) bind.findViewById(R.id.sensor_name)).getText().toString());
        bind.findViewById(R.id.sensor_button).performClick();
        bind.findViewById(R.id.iv_dialog_cancle).performClick();

        // The expected string is built from the dialogs' own constants, so it follows any change
        // in their values but fails if the order or number of reports changes.
        assertEquals("[" + AddSensorDialog.CACLE + ", " + BindSensorDialog.OK + ", " + BindSensorDialog.CACLE + "]", results.toString());
    }
}
