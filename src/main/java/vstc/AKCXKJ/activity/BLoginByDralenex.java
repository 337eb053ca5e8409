package vstc.AKCXKJ.activity;

import android.app.Activity;

/**
 * The login screen. The callers only open it.
 */
public class BLoginByDralenex extends Activity {
}
