/*
 * Shows a message with a confirm button, and a cancel button only when asked for. Cancel always
 * just dismisses. Confirm goes to the listener from setOnConfirmClickListener when one is set, and
 * otherwise dismisses. showMsg sets the text, chooses the buttons and shows the dialog.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;

/**
 * 下载的提示框：只有确定按钮的提示，或带取消按钮的询问
 */
public class DownloadTipsDialog extends Dialog {

    private final TextView mTvMsg;
    private final Button mBtnCancel;
    private DialogInterface.OnClickListener mConfirmListener;

    public DownloadTipsDialog(Context context) {
        super(context);
        setContentView(R.layout.cstorage_dialog_download_tips);
        mTvMsg = findViewById(R.id.tv_msg);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog is not dismissed here; closing it is left to the
                // listener, which receives BUTTON_POSITIVE.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(DownloadTipsDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmClickListener(DialogInterface.OnClickListener listener) {
        mConfirmListener = listener;
    }

    /**
     * @param onlyConfirm 只有确定按钮（下载完成、失败或提示），否则还有取消按钮
     */
    public void showMsg(boolean onlyConfirm, String msg) {
        mTvMsg.setText(msg);
        // Sets visibility on every call, since the same dialog may switch between question and
        // notice.
        mBtnCancel.setVisibility(onlyConfirm ? View.GONE : View.VISIBLE);
        show();
    }
}
