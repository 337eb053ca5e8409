package vstc.AKCXKJ.widgets.recordsliderview.utils;

import android.content.Context;

/**
 * The app's local store of beans under its other name: the same store as XdbUtils.
 */
public class MyDBUtils {
    public static XdbUtils getDbUtils(Context context) {
        return XdbUtils.getDbUtils(context);
    }
}
