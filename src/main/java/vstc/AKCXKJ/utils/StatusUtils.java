/*
 * Sets a screen's status-bar colour from a theme and matches the icon shade to it. Translucency is
 * turned off and system-bar drawing is turned on so the chosen colour shows. From API 23, white
 * also turns on dark icons and yellow turns them off. Earlier systems get only the colour.
 */
package vstc.AKCXKJ.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen: white with dark icons, or the app's yellow with light icons.
 */
public class StatusUtils {
    public enum Theme {
        White, Yellow
    }

    /**
     * volatile with the double check in getIns, so threads see the instance fully built and only
     * one is made.
     */
    private static volatile StatusUtils ins;

    public static StatusUtils getIns() {
        if (ins == null) {
            synchronized (StatusUtils.class) {
                if (ins == null) {
                    ins = new StatusUtils();
                }
            }
        }
        return ins;
    }

    public void setColor(Activity activity, Theme theme) {
        Window window = activity.getWindow();
        // Clearing translucency and letting the window draw system-bar backgrounds are needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = activity.getResources().getColor(theme == Theme.White
                ? vstc.AKCXKJ.client.R.color.status_white : vstc.AKCXKJ.client.R.color.status_yellow);
        window.setStatusBarColor(color);
        // The light-status-bar flag exists from API 23. Below that, only the colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so other system
            // UI flags set on the view are kept.
            int flags = decor.getSystemUiVisibility();
            if (theme == Theme.White) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
