package vstc.AKCXKJ.activity;

import android.app.Activity;

/**
 * Scans a camera's QR code (opened with cameraNickName and is4G).
 */
public class ATwoDimensionCodeScanActivity extends Activity {
}
