package vstc.AKCXKJ.activity.wirelessConfiguration;

import android.app.Activity;

/**
 * Shows the Wi-Fi QR code for the camera to scan (intentFlag 2).
 */
public class WirelessScanActivity extends Activity {
}
