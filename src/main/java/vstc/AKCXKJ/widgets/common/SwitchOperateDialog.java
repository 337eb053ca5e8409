package vstc.AKCXKJ.widgets.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pay.library.R;

/**
 * 底部单选项操作弹窗: a note for the mode it is shown in, one option and cancel. The option
 * closes the dialog and tells the listener given to showDialog; cancel only closes it.
 */
public class SwitchOperateDialog extends Dialog implements View.OnClickListener {

	/** The new camera password was 888888, the built-in one. */
	private static final int BUILT_IN_PWD = 9;

	private Context mContext;
	private TextView dso_title_tv;
	private TextView dso_tv1;
	private TextView dso_cancel_tv;
	private View.OnClickListener onClickListener;

	public SwitchOperateDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_switch_operate);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = -1;
		this.setCanceledOnTouchOutside(false);
		mContext = context;
		dso_title_tv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dso_title_tv);
		dso_tv1 = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dso_tv1);
		dso_cancel_tv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dso_cancel_tv);
		dso_tv1.setOnClickListener(this);
		dso_cancel_tv.setOnClickListener(this);
	}

	public void showDialog(int mode, View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		if (mode == BUILT_IN_PWD) {
			dso_title_tv.setText(mContext.getString(com.common.R.string.pwd_not_built_in));
			dso_tv1.setText(mContext.getString(com.common.R.string.str_ok));
		}
		show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == vstc.AKCXKJ.client.R.id.dso_tv1) {
			dismiss();
			if (onClickListener != null) {
				onClickListener.onClick(v);
			}
		} else if (v.getId() == vstc.AKCXKJ.client.R.id.dso_cancel_tv) {
			dismiss();
		}
	}
}
