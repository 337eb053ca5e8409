package vstc.AKCXKJ.activity.apcamera;

import android.app.Activity;

/**
 * Takes the Wi-Fi password for the AP-mode camera whose hotspot is IPCSSID.
 */
public class ApInputPwdActivity extends Activity {
}
