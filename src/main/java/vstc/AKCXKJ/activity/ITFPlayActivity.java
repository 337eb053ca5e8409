package vstc.AKCXKJ.activity;

import android.app.Activity;

/**
 * The TF-card playback screen of a camera, opened with the camera's did, user, pwd and name. The
 * callers only open it.
 */
public class ITFPlayActivity extends Activity {
}
