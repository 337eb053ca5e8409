package vstc.AKCXKJ.rzi;

import android.app.Activity;

/**
 * The control screen of an infrared device joined to a camera, opened with the camera's did and
 * pwd and the device's type, mac and name. The callers only open it.
 */
public class DeviceControlDetailsActivity extends Activity {
}
