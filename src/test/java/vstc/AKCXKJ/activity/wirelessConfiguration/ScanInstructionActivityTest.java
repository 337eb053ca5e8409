/*
 * Checks where the scan instructions screen leads and what it hands on from its launch extras.
 * Next opens WirelessScanActivity with intentFlag 2, and the manual-add hint opens
 * WirelessConfigurationSendActivity with intentFlag 1. Each intent carries the network details.
 */
package vstc.AKCXKJ.activity.wirelessConfiguration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.client.R;

@RunWith(RobolectricTestRunner.class)
public class ScanInstructionActivityTest {

    @Test
    public void nextScansAndTheHintSendsWithTheNetworkHandedOn() {
        Intent start = new Intent().putExtra("ssidName", "Home").putExtra("ssidPwd", "12345678").putExtra("camera_type", 1);
        ScanInstructionActivity activity = Robolectric.buildActivity(ScanInstructionActivity.class, start).setup().get();

        activity.findViewById(R.id.asi_btn_next).performClick();
        // getNextStartedActivity takes started intents in order, so each call reads the screen
        // opened by the click just before it.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(WirelessScanActivity.class.getName(), scan.getComponent().getClassName());
        // The default of 0 keeps a missing extra from passing as 2.
        assertEquals(2, scan.getIntExtra("intentFlag", 0));
        assertEquals("Home", scan.getStringExtra("ssidName"));
        assertEquals(1, scan.getIntExtra("camera_type", 0));

        activity.findViewById(R.id.asi_hand_add_tv).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(WirelessConfigurationSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(1, send.getIntExtra("intentFlag", 0));
        assertEquals("12345678", send.getStringExtra("ssidPwd"));
    }
}
