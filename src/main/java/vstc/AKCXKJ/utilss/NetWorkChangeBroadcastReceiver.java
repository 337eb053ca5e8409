package vstc.AKCXKJ.utilss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Hears the Wi-Fi changes that DownServic registers it for and logs the state each one reports:
 * the Wi-Fi radio turning on or off, and the Wi-Fi network connecting or dropping.
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                Log.e("vst", "=>wifi enabled");
            } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                Log.e("vst", "=>wifi disabled");
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            if (info.isConnected()) {
                Log.e("vst", "=>wifi connected");
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                Log.e("vst", "=>wifi disconnected");
            }
        }
    }
}
