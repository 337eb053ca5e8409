package vstc.AKCXKJ.activity.addcamera;

import android.app.Activity;

/**
 * Scans the code of the camera to add (opened with is4G).
 */
public class ScanAddActivity extends Activity {

    /**
     * The kind of device a scanned code names.
     */
    public enum DEVICE_CHOICE {
        g4
    }
}
