/*
 * Resolves a theme attribute to a color int.
 */
package cn.dralenex.cloudstorage.common.utils;

import android.content.Context;
import android.util.TypedValue;

public class ResourceHelper {

    /**
     * 取当前主题中 attr 对应的颜色，主题中没有时返回 0
     */
    public static int attr2Color(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // An attribute pointing at a color resource is looked up by id; otherwise data already
        // holds the literal color value.
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId);
        }
        return value.data;
    }
}
