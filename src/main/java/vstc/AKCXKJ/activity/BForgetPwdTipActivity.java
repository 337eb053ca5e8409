package vstc.AKCXKJ.activity;

import android.app.Activity;

/**
 * Tells how to recover a forgotten account password.
 */
public class BForgetPwdTipActivity extends Activity {
}
