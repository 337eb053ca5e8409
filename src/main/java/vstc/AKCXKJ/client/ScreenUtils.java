/*
 * Converts screen sizes from physical pixels to density-independent units using the display
 * density of the given context.
 */
package vstc.AKCXKJ.client;

import android.content.Context;

public class ScreenUtils {

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to nearest: 1080 px at density
        // 3.0 gives 360.5, cast to 360.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getScreenWidth(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A zero or negative density falls back to 1 so the division stays finite; the +0.5 stays
        // in the float result and is not truncated here.
        if (density <= 0) density = 1;
        return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
    }

    public static float getScreenHeight(Context context) {
        return px2dp(context, context.getResources().getDisplayMetrics().heightPixels);
    }

}
