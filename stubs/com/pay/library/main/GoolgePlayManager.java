/*
 * Stand-in for the pay library's GoolgePlayManager, the app's bridge to Google Play billing, a
 * billing service that can't be had here: every purchase answers unpaid (pay_fail), so nothing is
 * bought.
 */
package com.pay.library.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pay.library.bean.PayUserInfo;
import com.pay.library.itf.PayResultCallBack;

public class GoolgePlayManager {

    private static final GoolgePlayManager INSTANCE = new GoolgePlayManager();

    public static GoolgePlayManager l() {
        return INSTANCE;
    }

    /** Answers pay_fail on the main thread: no billing service, no payment. */
    public void doPurchase(Activity activity, PayUserInfo payUserInfo, final PayResultCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.pay_fail();
            }
        });
    }
}
