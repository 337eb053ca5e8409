package vstc.AKCXKJ.activity.cloudstorage;

import android.app.Activity;

/**
 * The coupon QR-code scan screen that the coupon pages start for a result ("scanResult"). Scanning
 * needs the device's camera, which is not here: the screen opens and, when left, returns no result.
 */
public class CloudStorageCouponScanActivity extends Activity {
}
