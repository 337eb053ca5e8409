package vstc.AKCXKJ.utils;

import android.content.Context;

/**
 * Converts between the display's dp and pixels.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
