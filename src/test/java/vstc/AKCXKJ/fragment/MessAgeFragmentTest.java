/*
 * Checks the message page's no-network entry from end to end. While Robolectric's WifiManager
 * reports a hotspot connection, the entry appears once the main looper clock is advanced. A click
 * on it starts NetCheckTipActivity, which shows the tip text and closes from its back button. A
 * plain connection then hides the entry again. MsgCenterHost opens the home screen and advances
 * the clock, and shows searches a view tree for a text.
 */
package vstc.AKCXKJ.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import vstc.AKCXKJ.activity.NetCheckTipActivity;
import vstc.AKCXKJ.client.R;

/** On a camera's hotspot, which has no internet, the message page shows the network check entry. */
@RunWith(RobolectricTestRunner.class)
public class MessAgeFragmentTest {

    @Test
    public void noNetworkShowsTheCheckEntryWhichOpensTheTips() {
        MsgCenterHost host = MsgCenterHost.open();
        View tip = host.message.getView().findViewById(R.id.no_net_tip);
        // The entry starts hidden under the default connection info, so a visible entry later on
        // comes from the hotspot set below.
        assertEquals(View.GONE, tip.getVisibility());

        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("IPC-5D2E");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(hotspot);
        // Advances the main looper clock 1100 ms, so that work the fragment posted on a timer can
        // run against the new connection info.
        MsgCenterHost.idle(1100);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        // The started intent is read from the home activity's shadow, because the fragment starts
        // screens through that activity.
        Intent opened = shadowOf(host.home).getNextStartedActivity();
        assertEquals(NetCheckTipActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the tips screen from the very intent that was started, so any extras the entry
        // put on it reach the screen.
        Activity tips = Robolectric.buildActivity(NetCheckTipActivity.class, opened).setup().get();
        assertTrue(shows(tips.getWindow().getDecorView(), tips.getString(R.string.net_check_tip)));
        tips.findViewById(R.id.iv_net_check_back).performClick();
        assertEquals(true, tips.isFinishing());

        // Back on the internet, the entry goes away at the next check.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        // A fresh WifiInfo with no SSID set has replaced the hotspot. The clock then moves 2100 ms
        // before the entry is expected to be gone.
        MsgCenterHost.idle(2100);
        assertEquals(View.GONE, tip.getVisibility());
    }

    /**
     * Depth-first search of the view tree. It returns true when view, or any view below it, is a
     * TextView whose whole text equals text. A partial match does not count.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test sits in the loop condition. For a view that is not a ViewGroup, the
        // loop therefore runs zero times and the cast is never reached.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
