/*
 * Runs as an unbound Android service (onBind returns null) that listens for Wi-Fi state and
 * network state broadcasts while it exists. onCreate registers a NetWorkChangeBroadcastReceiver
 * for both actions, and onDestroy unregisters it.
 */
package vstc.AKCXKJ.utilss;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

public class DownServic extends Service {
    private NetWorkChangeBroadcastReceiver ncBroadcastReceiver;
    public DownServic() {
        Log.e("vst", "=>IntentServiceSub");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("vst", "=>onCreate");
        super.onCreate();
        // The receiver is kept in a field because unregisterReceiver in onDestroy must get the
        // same instance.
        ncBroadcastReceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(ncBroadcastReceiver,filter);
    }

    @Override
    public void onDestroy() {
        Log.e("vst", "=>onDestroy");
        super.onDestroy();
        unregisterReceiver(ncBroadcastReceiver);
    }
}
