package vstc.AKCXKJ.widgets.recordsliderview.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import vstc.AKCXKJ.rx.RxOnFinishListenner;

/**
 * Small dialogs: a waiting spinner, a message with OK, and the choice of where to share.
 */
public class DialogUtils {
    private static DialogUtils ins;

    public static synchronized DialogUtils getInstances() {
        if (ins == null) {
            ins = new DialogUtils();
        }
        return ins;
    }

    /** Shows a spinner with the message; the caller dismisses it. */
    public static ProgressDialog showCustomDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** A title and message with one OK button; the listener hears when it is pressed. */
    public void showSystemDialog(Context context, String title, String msg, final RxOnFinishListenner<String> listenner) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listenner.onFinish("");
                    }
                }).show();
    }

    /**
     * The share platforms (QQ, QZone, WeChat, WeChat Moments, Weibo, Facebook, Twitter); the
     * listener hears the index chosen.
     */
    public void shareNewsDialog(Context context, final RxOnFinishListenner<Integer> listenner) {
        new AlertDialog.Builder(context).setItems(vstc.AKCXKJ.client.R.array.share_platforms, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listenner.onFinish(which);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
