package vstc.AKCXKJ.activity.wirelessConfiguration;

import android.app.Activity;

/**
 * Sends the Wi-Fi to the camera without a QR code (intentFlag 1).
 */
public class WirelessConfigurationSendActivity extends Activity {
}
