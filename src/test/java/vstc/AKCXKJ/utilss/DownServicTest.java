/*
 * Checks under Robolectric that the DownServic service registers a Wi-Fi broadcast receiver when
 * it is created, logs when a Wi-Fi enabled broadcast arrives, and drops its receivers when
 * destroyed. The ServiceController drives the service lifecycle, and ShadowLog supplies the log
 * lines that are checked.
 */
package vstc.AKCXKJ.utilss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DownServicTest {

    /**
     * Looks only at entries under the tag "vst" and needs an exact message match, so any change to
     * the wording or the tag fails the assertion.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("vst")) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    @Test
    public void hearsTheWifiChangesWhileItRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownServic> service = Robolectric.buildService(DownServic.class).create();
        // Receivers are counted for the network-state action here, while the broadcast and the
        // final count use the Wi-Fi-state action.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)).size());

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // sendBroadcast only queues delivery on the main looper, so idling it runs the receiver
        // before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("=>wifi enabled"));

        service.destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)).size());
    }
}
