package vstc.device.smart.utils;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class ScreenUtil {

    /** dp to pixels, rounded. */
    public static int dipConvertPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
