package vstc.AKCXKJ.activity.user;

import android.app.Activity;

/**
 * The gesture-lock screen that unlocks the app. The callers only open it.
 */
public class CGesturePwdStartOpenActivity extends Activity {
}
