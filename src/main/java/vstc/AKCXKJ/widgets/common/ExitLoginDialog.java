/*
 * Centred two-button confirmation dialog reused for many prompts, each picked by an integer mode.
 * A showDialog overload stores the mode, plus a position or title when one is given, then show()
 * sets the message and button texts for that mode before displaying. Either button closes the
 * dialog and reports to the registered ExitLoginCallBack which button it was (CANCEL or SURE)
 * together with the mode, so one callback can serve every prompt. The back key reports a cancel
 * only in the video-format mode. Mode, position, title, text size and window animation set for one
 * prompt carry over to later prompts on the same instance.
 */
package vstc.AKCXKJ.widgets.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pay.library.R;

import vstc.AKCXKJ.able.ExitLoginCallBack;
import vstc.AKCXKJ.utils.LogTools;

/**
 * 确认弹窗
 */
public class ExitLoginDialog extends Dialog implements View.OnClickListener {
	/**
	 * Mode values select the prompt in show(); CANCEL and SURE are instead the button results
	 * passed as the first callback argument, so a receiver identifies the prompt from the second
	 * argument.
	 */
	public static final int EXIT_LOGIN = 1;
	public static final int CANCEL = 1;//取消
	public static final int SURE = 2;//确定
	public static final int CONNECTION_TIMEOUT = 2;//连接超时
	public static final int CONNECTION_TIMEOUT_ADD = 3;//添加设备超时
	public static final int REBOOT_CAMERA = 4;//重启设备
	public static final int REBOOT_CAMERA_HD_MODE = 10;//切换解码模式
	public static final int ALREADY_EXISTS = 5;//已添加
	public static final int CONFIG_TIMEOUT = 6;//配置超时
	public static final int DOWNLOAD_PLAY = 7;//下载播放
	public static final int DOWNLOAD_BACK = 8;//下载回放视频
	public static final int DOWNLOAD_BACK_H265 = 9;//下载回放视频
	public static final int CHANGE_SETION_C46S = 11;
	public static final int CHANGE_SETION_PERMISSION = 12;
	public static final int MSG_DELETE = 13;//消息删除
	public static final int MSG_VIDEO_FAMAT = 14;//视频格式切换提示
	public static final int MSG_DELETE_DUALAUTHENTICATION = 15;//删除双授权人

	
	
	private Context mContext;
	/**
	 * 布局相关
	 */
	private TextView del_title_tv;
	private Button del_cancel_btn;
	private Button del_confirm_btn;
	/**
	 * Current prompt; it is 0 until a showDialog call, and no branch of show() matches 0, so the
	 * layout texts are shown unchanged.
	 */
	private int mode;
	/**
	 * Used only by CHANGE_SETION_C46S, where it is formatted into the message; overloads that do
	 * not take it keep the previous value.
	 */
	private int position;
	/**
	 * Used only as the message of CHANGE_SETION_PERMISSION; overloads that do not take it keep the
	 * previous value.
	 */
	private String title;
	private ExitLoginCallBack exitLoginCallBack;


	@SuppressLint("InflateParams")
	public ExitLoginDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_exit_login);
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		Activity activity = (Activity) context;
		// Width is 72% of the display width, truncated: a 1080-pixel display gives (int) 777.6 =
		// 777.
		layoutParams.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.72);

		LogTools.e("dialog", "ExitLoginDialog---window width=" + activity.getWindowManager().getDefaultDisplay().getWidth());
		LogTools.e("dialog", "ExitLoginDialog---width=" + activity.getWindowManager().getDefaultDisplay().getWidth() * 0.72);

		layoutParams.alpha = 1.0f;
		// Outside touches do not close the dialog, so it closes through the buttons or the back
		// key.
		this.setCanceledOnTouchOutside(false);
		mContext = context;
		del_title_tv = (TextView) findViewById(R.id.del_title_tv);
		del_cancel_btn = (Button) findViewById(R.id.del_cancel_btn);
		del_confirm_btn = (Button) findViewById(R.id.del_confirm_btn);
		del_cancel_btn.setOnClickListener(this);
		del_confirm_btn.setOnClickListener(this);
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
	public void showDialog(int mode) {
		this.mode = mode;
		show();
	}
	public void showDialog(int mode, int position) {
		this.mode = mode;
		this.position = position;
		show();
	}
	public void showDialog(int mode ,String title) {
		this.mode = mode;
		this.title = title;
		show();
	}

	@Override
	public void show() {
		// Modes are tested in turn; a mode with no branch skips every text change and shows
		// whatever the views last held.
		if (mode == EXIT_LOGIN) {
			del_title_tv.setText(mContext.getString(com.common.R.string.exit_alert));
			del_title_tv.setGravity(Gravity.CENTER);
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.str_ok));
		}  else if (mode == CONNECTION_TIMEOUT) {
			del_title_tv.setText(mContext.getString(com.common.R.string.connection_timeout));
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.str_ok));
		}else if (mode == CONNECTION_TIMEOUT_ADD) {
			del_title_tv.setText(mContext.getString(com.common.R.string.timeout_add));
			del_cancel_btn.setText(mContext.getString(com.common.R.string.again_add));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.lan_add));
		}  else if (mode == REBOOT_CAMERA) {
			del_title_tv.setText(mContext.getString(com.common.R.string.will_reboot));
			del_title_tv.setGravity(Gravity.CENTER);

			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.str_ok));
		}else if (mode == REBOOT_CAMERA_HD_MODE) {
			del_title_tv.setText(mContext.getString(com.common.R.string.switch_decode_mode));
			del_title_tv.setGravity(Gravity.CENTER);
			del_cancel_btn.setText(mContext.getString(com.common.R.string.no));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.yes));
		}else if (mode == ALREADY_EXISTS) {
			del_title_tv.setText(mContext.getString(com.common.R.string.already_add_dialog));
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.certificate_continue));
		}else if (mode == CONFIG_TIMEOUT) {
			del_title_tv.setText(mContext.getString(com.common.R.string.config_timeout_dialog));
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.certificate_continue));
		}else if (mode ==  DOWNLOAD_PLAY) {
			// This branch also widens the window to 75% of the display (1080 pixels gives 810) and
			// applies it with setAttributes; the text size, width and animation stay in force for
			// later prompts on this instance.
			del_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			Window window = this.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			Activity activity = (Activity) mContext;
			layoutParams.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.75);
			window.setAttributes(layoutParams);
			window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
			del_title_tv.setText(mContext.getString(com.common.R.string.download_play_dialog));
			del_cancel_btn.setText(mContext.getString(com.common.R.string.no));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.yes));
		}else if (mode == DOWNLOAD_BACK) {
			// Swaps in a different window animation; like the larger text size set here, it is not
			// reset when another mode is shown later.
			this.getWindow().setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
			del_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			del_title_tv.setText(mContext.getString(com.common.R.string.download_back_dialog));
			del_cancel_btn.setText(mContext.getString(com.common.R.string.no));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.yes));
		}else if (mode == DOWNLOAD_BACK_H265) {
			this.getWindow().setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
			del_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			del_title_tv.setText(mContext.getString(com.common.R.string.download_back_dialog_h265));
			del_cancel_btn.setText(mContext.getString(com.common.R.string.no));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.yes));
		}else if (mode == CHANGE_SETION_C46S) {
			// position fills the format argument of the string, so it should be set through
			// showDialog(mode, position) before this mode is shown.
			del_title_tv.setText(String.format(mContext.getString(com.common.R.string.change_section_wait), position));
			del_title_tv.setGravity(Gravity.CENTER);

			del_cancel_btn.setText(mContext.getString(com.common.R.string.no));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.yes));
		}else if (mode == CHANGE_SETION_PERMISSION) {
			this.getWindow().setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
			del_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			// The caller's title is shown as given; it should come from showDialog(mode, title).
			del_title_tv.setText(title);
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.next));
		}
		else if (mode == MSG_DELETE) {
			del_title_tv.setText(mContext.getString(com.common.R.string.msg_delete_tip));
			del_title_tv.setGravity(Gravity.CENTER);
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.str_ok));
		}else if (mode == MSG_VIDEO_FAMAT) {
			del_title_tv.setText(mContext.getString(com.common.R.string.video_format_choice_switch));
			del_title_tv.setGravity(Gravity.CENTER);
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.goto_switch));
		}else if (mode== MSG_DELETE_DUALAUTHENTICATION){
			del_title_tv.setText(mContext.getString(com.common.R.string.dualauthentication_delete_hint));
			del_title_tv.setGravity(Gravity.CENTER);
			del_cancel_btn.setText(mContext.getString(com.common.R.string.str_cancel));
			del_confirm_btn.setText(mContext.getString(com.common.R.string.str_ok));
		}
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_cancel_btn:
			// Without a callback the buttons do nothing and the dialog stays open; with one, the
			// dialog is cancelled first and the result is reported afterwards.
			if (null != exitLoginCallBack) {
				cancelDialog();
				exitLoginCallBack.exitLogin(CANCEL, mode);
			}
			break;

		case R.id.del_confirm_btn:
			if (null != exitLoginCallBack) {
				cancelDialog();
				exitLoginCallBack.exitLogin(SURE, mode);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != exitLoginCallBack) {
				// Only the video-format prompt reports the back key as CANCEL; super.onKeyDown
				// below still passes the key to the default Dialog handling for every mode.
				if (mode == ExitLoginDialog.MSG_VIDEO_FAMAT) {
					cancelDialog();
					exitLoginCallBack.exitLogin(ExitLoginDialog.CANCEL, mode);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 注册弹窗回调
	 */
	public void setExitLoginCallback(ExitLoginCallBack exitLoginCallBack) {
		// Must be set before the user taps a button for taps to have any effect; a later call
		// replaces the earlier callback.
		this.exitLoginCallBack = exitLoginCallBack;
	}

}
