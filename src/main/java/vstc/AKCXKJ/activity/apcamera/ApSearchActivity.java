package vstc.AKCXKJ.activity.apcamera;

import android.app.Activity;

/**
 * Searches for AP-mode cameras by their hotspots.
 */
public class ApSearchActivity extends Activity {
}
