package vstc.AKCXKJ.activity;

import android.app.Activity;

/**
 * The screen of a Zigbee environment sensor joined to a camera, opened with the camera's did and
 * pwd and the sensor's mac. The callers only open it.
 */
public class EnvironmentDetailsActivity extends Activity {
}
