/*
 * Builds an Intent for the target screen with at most one extra and starts it, either plainly or
 * for a result. Both start methods share put, which picks the putExtra overload from the value's
 * runtime type.
 */
package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Opens a screen with one extra.
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> target, String key, Object value) {
        context.startActivity(put(new Intent(context, target), key, value));
    }

    public static void startActivityForResult(Activity activity, Class<?> target, String key, Object value, int requestCode) {
        activity.startActivityForResult(put(new Intent(activity, target), key, value), requestCode);
    }

    private static Intent put(Intent intent, String key, Object value) {
        // The order matters: Boolean, Integer, Long and String are all Serializable too, so they
        // are checked first to be stored as typed extras that getBooleanExtra, getIntExtra and so
        // on can read. An object that is both Parcelable and Serializable goes in as Parcelable.
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value != null) {
            intent.putExtra(key, String.valueOf(value));
        }
        return intent;
    }
}
