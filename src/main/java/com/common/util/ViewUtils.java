package com.common.util;

import android.widget.Toast;

import vstc.AKCXKJ.BaseApplication;

/**
 * Tells the user a short message from code that has no screen at hand.
 */
public class ViewUtils {

    public static void showMessage(int resId) {
        Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
