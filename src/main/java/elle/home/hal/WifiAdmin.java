package elle.home.hal;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi, as the setup dialogs list the networks around it.
 */
public class WifiAdmin {
	private WifiManager mWifiManager;

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * The networks of the last scan, empty when there is none.
	 */
	public List<ScanResult> getWifiList() {
		return mWifiManager.getScanResults();
	}
}
