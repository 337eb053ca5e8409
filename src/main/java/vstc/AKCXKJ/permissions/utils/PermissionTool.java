package vstc.AKCXKJ.permissions.utils;

import android.content.Context;
import android.os.Build;

/**
 * Whether notifications must go through channels: the phone runs Android 8 or later and the app
 * targets it.
 */
public class PermissionTool {

    public static boolean reqCheckPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean reqCheckTarget(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }
}
