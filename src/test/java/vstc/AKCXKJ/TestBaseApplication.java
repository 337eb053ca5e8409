package vstc.AKCXKJ;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;

import vstc.AKCXKJ.service.BridgeService;

/**
 * The application as Robolectric runs it (it takes Test + the manifest's application class): a
 * screen or manager that binds BridgeService gets the service's own binder, as on a device, instead
 * of Robolectric's default null one; the phone's last Wi-Fi scan is an empty list, as on a device,
 * instead of null; and with the system property vstc.wifi=SSID/BSSID the phone is on that Wi-Fi.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        BridgeService service = Robolectric.setupService(BridgeService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BridgeService.class), service.onBind(new Intent()));
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        String[] on = System.getProperty("vstc.wifi", "").split("/");
        if (on.length == 2) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(on[0]);
            shadowOf(info).setBSSID(on[1]);
            shadowOf(wifi).setConnectionInfo(info);
        }
    }
}
