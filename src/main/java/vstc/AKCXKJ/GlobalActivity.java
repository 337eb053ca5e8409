package vstc.AKCXKJ;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's native screens.
 */
public class GlobalActivity extends AppCompatActivity {
}
