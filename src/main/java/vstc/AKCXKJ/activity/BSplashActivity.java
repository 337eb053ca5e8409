package vstc.AKCXKJ.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry opened from a push notification: goes on to the app's start screen with the extras it
 * was given (such as openMsg) and closes.
 */
public class BSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (start != null) {
            if (getIntent().getExtras() != null) {
                start.putExtras(getIntent().getExtras());
            }
            startActivity(start);
        }
        finish();
    }
}
