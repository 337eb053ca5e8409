/*
 * Tells the user that a permission is missing. It offers a Settings button that opens this app's
 * details page in system settings and a cancel button that hands control back to the caller. Both
 * buttons dismiss the dialog before acting. show(String) sets the message and displays the dialog.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;

/**
 * 缺少权限的提示：去设置打开应用的权限页，取消交给调用者
 */
public class PermissionTips extends Dialog {

    private final TextView mTvMsg;
    private DialogInterface.OnClickListener mCancelListener;

    public PermissionTips(final Context context) {
        super(context);
        setContentView(R.layout.cstorage_dialog_permission_tips);
        mTvMsg = findViewById(R.id.tv_msg);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener sees a closed dialog and
                // receives BUTTON_NEGATIVE.
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(PermissionTips.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Opens the system details page for this package through the constructor's
                // context; the cancel listener is not called on this path.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
    }

    public void setOnCancelClickListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void show(String msg) {
        mTvMsg.setText(msg);
        show();
    }
}
