package vstc.AKCXKJ;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's simple native screens.
 */
public class BaseActivity2 extends AppCompatActivity {
}
