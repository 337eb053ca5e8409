/*
 * Lazily creates one shared instance with double-checked locking and passes each message straight
 * to ToastUtils.
 */
package vstc.AKCXKJ.widgets.recordsliderview.utils;

import android.content.Context;

import vstc.AKCXKJ.utils.ToastUtils;

/**
 * Shows a short message to the user, through the app's ToastUtils.
 */
public class ToastViewUtils {
    /**
     * volatile makes the instance written inside the lock fully visible to threads that read it
     * without locking.
     */
    private static volatile ToastViewUtils ins;

    public static ToastViewUtils getIns() {
        if (ins == null) {
            synchronized (ToastViewUtils.class) {
                if (ins == null) {
                    ins = new ToastViewUtils();
                }
            }
        }
        return ins;
    }

    public void ToastShow(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }
}
