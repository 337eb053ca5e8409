package vstc.AKCXKJ.utils;

import android.content.Context;
import android.content.Intent;

/**
 * App-wide helpers.
 */
public class Utils {

    /**
     * Starts the app from its launcher screen as a new task, carrying intent's extras.
     */
    public static void startApp(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        if (intent != null && intent.getExtras() != null) {
            launch.putExtras(intent.getExtras());
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launch);
    }
}
