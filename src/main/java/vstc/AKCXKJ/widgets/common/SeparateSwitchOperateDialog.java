/*
 * Bottom sheet with two option rows and a cancel row, labelled by mode for email-notice or
 * change-avatar actions. showDialog stores the mode, a status string and a listener, and show()
 * sets the labels and, by status, whether the second row and its divider appear. Tapping an option
 * closes the sheet, tags the row with "1" or "2" and forwards that row to the listener; the cancel
 * row only closes it.
 */
package vstc.AKCXKJ.widgets.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pay.library.R;

/**
 * 底部双选项操作弹窗
 */
public class SeparateSwitchOperateDialog extends Dialog implements View.OnClickListener {
	
	public static final int EMAIL_NOTICE = 1;
	public static final int CHANGE_AVATAR = 2;
	
	private Context mContext;
	/**
	 * 布局相关
	 */
	private TextView dsso_cancel_tv;
	private TextView dsso_tv1;
	private TextView dsso_tv2;
	private View dsso_line1;
	private int mode;
	/**
	 * "1" hides the second row and its divider, "0" shows them, and any other value leaves them as
	 * last set.
	 */
	private String status;
	private View.OnClickListener onClickListener;


	@SuppressLint("InflateParams")
	public SeparateSwitchOperateDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_separate_switch_operate);
		Window window =this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// -1 is MATCH_PARENT, so the sheet spans the full width at the bottom.
		layoutParams.width = -1;
		layoutParams.alpha=1.0f;
		this.setCanceledOnTouchOutside(false);
		mContext = context;
		initViews();
		initValues();
		initListener();
	}

	private void initViews() {
		dsso_cancel_tv = (TextView)findViewById(vstc.AKCXKJ.client.R.id.dsso_cancel_tv);
		dsso_tv1 = (TextView)findViewById(vstc.AKCXKJ.client.R.id.dsso_tv1);
		dsso_tv2 = (TextView)findViewById(vstc.AKCXKJ.client.R.id.dsso_tv2);
		dsso_line1 = (View) findViewById(vstc.AKCXKJ.client.R.id.dsso_line1);
	}

	private void initValues() {
	}

	private void initListener() {
		dsso_cancel_tv.setOnClickListener(this);
		dsso_tv1.setOnClickListener(this);
		dsso_tv2.setOnClickListener(this);
	}

	/**
	 * 取消弹窗
	 */
	public void cancelDialog() {
		if (isShowing()) {
			super.cancel();
		}
	}

	/**
	 * 展示弹窗
	 */
	public void showDialog(int mode,String status, View.OnClickListener onClickListener) {
		this.mode = mode;
		this.status = status;
		this.onClickListener = onClickListener;
		show();
	}

	@Override
	public void show() {
		// Modes other than the two constants leave the row labels as they were.
		if(mode == EMAIL_NOTICE){
			dsso_tv1.setText(mContext.getResources().getString(com.common.R.string.remove_this_email));
			dsso_tv2.setText(mContext.getResources().getString(com.common.R.string.again_send_check));
		}else if(mode == CHANGE_AVATAR){
			dsso_tv1.setText(mContext.getResources().getString(com.common.R.string.limit_text_takepic));
			dsso_tv2.setText(mContext.getResources().getString(com.common.R.string.choose_pic));
		}
		// status is dereferenced here, so showDialog must have supplied a non-null status before
		// show runs.
		if (status.equals("1")){
			dsso_tv2.setVisibility(View.GONE);
			dsso_line1.setVisibility(View.GONE);
		}else if (status.equals("0")){
			dsso_tv2.setVisibility(View.VISIBLE);
			dsso_line1.setVisibility(View.VISIBLE);
		}

		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Closes the sheet without notifying the listener.
			case vstc.AKCXKJ.client.R.id.dsso_cancel_tv:
				cancelDialog();
				break;
			case vstc.AKCXKJ.client.R.id.dsso_tv1:
				cancelDialog();
				// The tag is set before the listener runs, so it can tell the rows apart by tag as
				// well as by view id.
				dsso_tv1.setTag("1");
				if(onClickListener != null){
					onClickListener.onClick(dsso_tv1);
				}
				break;
			case vstc.AKCXKJ.client.R.id.dsso_tv2:
				cancelDialog();
				dsso_tv2.setTag("2");
				if(onClickListener != null){
					onClickListener.onClick(dsso_tv2);
				}
				break;
				default:
					break;
		}
		
	}
}
