package vstc.AKCXKJ.widgets.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;

/**
 * A notice that asks to confirm: its text says why an operation can't go on or what it will do,
 * chosen by type; confirm tells the listener, and both buttons close it.
 */
public class SwitchOperateDialog extends Dialog implements View.OnClickListener {
    /** The camera's built-in password (888888) can't be set as its password. */
    public static final int PWD_BUILT_IN = 9;

    private final TextView contentTv;
    private View.OnClickListener onClickListener;

    public SwitchOperateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_switch_operate);
        setCanceledOnTouchOutside(false);
        contentTv = findViewById(R.id.dso_content_tv);
        findViewById(R.id.dso_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dso_confirm_tv).setOnClickListener(this);
    }

    public void showDialog(int type, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        contentTv.setText(type == PWD_BUILT_IN ? R.string.pwd_built_in_not_allowed : R.string.operate_confirm);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dso_confirm_tv && onClickListener != null) {
            onClickListener.onClick(v);
        }
        dismiss();
    }
}
