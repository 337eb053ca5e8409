/*
 * Full-width centred loading dialog showing an animated image and an optional message. The
 * constructor inflates the layout and starts the frame animation once. The showDialog overloads
 * only hide, or show and fill, the message before displaying.
 */
package vstc.AKCXKJ.widgets.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pay.library.R;

/**
 * 加载弹窗
 */
public class LoadingDialog extends Dialog {
	public static final int SENDING = 1;
	private Context mContext;
	/**
	 * 布局相关
	 */
	private ImageView dl_loading_iv;
	private TextView dl_loading_tv;

	@SuppressLint("InflateParams")
	public LoadingDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_loading);
		Window window =this.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// -1 is MATCH_PARENT, so the dialog window spans the screen width.
		layoutParams.width = -1;
		layoutParams.alpha=1.0f;
		this.setCanceledOnTouchOutside(false);
		mContext = context;
		initViews();
		initValues();
	}

	private void initViews() {
		dl_loading_iv = (ImageView)findViewById(vstc.AKCXKJ.client.R.id.dl_loading_iv);
		dl_loading_tv = (TextView)findViewById(vstc.AKCXKJ.client.R.id.dl_loading_tv);
	}

	private void initValues() {
		// The cast below holds only if loading_ani is a frame-animation drawable; the animation
		// starts here, once, not on each show.
		dl_loading_iv.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.loading_ani);
		AnimationDrawable animationDrawable = (AnimationDrawable) dl_loading_iv.getBackground();
		animationDrawable.start();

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
	public void showDialog() {
		// The no-argument form hides the message, so text left by an earlier showDialog(int) is
		// not seen.
		dl_loading_tv.setVisibility(View.GONE);
		super.show();
	}

	public void showDialog(int whatMsg) {
		// Always makes the message visible; 1 (SENDING) and 2 each pick a text, and any other
		// value keeps the text from an earlier call or from the layout.
		dl_loading_tv.setVisibility(View.VISIBLE);
		if (whatMsg == SENDING){
			dl_loading_tv.setText(mContext.getResources().getString(com.common.R.string.sending));
		}else if (whatMsg == 2){
			dl_loading_tv.setText(mContext.getResources().getString(com.common.R.string.cameraset_setwifibtn));
		}
		super.show();
	}



}
