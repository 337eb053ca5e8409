/*
 * Bottom sheet offering five fixed delays (5 min, 10 min, 30 min, 60 min, 24 h) plus a cancel row.
 * The constructor inflates the layout, fills each delay row with a formatted label and routes all
 * six rows' clicks to onClick. showDialog stores a base time and a callback before showing. A
 * delay-row click adds that row's offset in seconds to the base, hands the sum and the label text
 * to the callback, and then closes the sheet.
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

import vstc.AKCXKJ.rx.TCallBack;

/**
 * 延迟观看弹窗
 */
public class DelayShowDialog extends Dialog implements View.OnClickListener {
	
	private static DelayShowDialog mDelayShowDialog;
	private Context mContext;
	/**
	 * 布局相关
	 */
	private TextView tv_delay_time1;
	private TextView tv_delay_time2;
	private TextView tv_delay_time3;
	private TextView tv_delay_time4;
	private TextView tv_delay_time5;
	private TextView tv_cancel;
	/**
	 * Base value the chosen offset is added to; the offsets are seconds, so the caller's time must
	 * be in seconds for the sum to make sense.
	 */
	private long orignTime = 0;
	/**
	 * Set only by showDialog; while it is null, onClick ignores every click, the cancel row
	 * included, so the sheet must be opened through showDialog for its rows to respond.
	 */
	private TCallBack<Long, String> onFinishListenner;

	public static DelayShowDialog init(Context context) {
		return new DelayShowDialog(context);
	}

	@SuppressLint("InflateParams")
	public DelayShowDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_delay_show);
		Window window =this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// -1 is MATCH_PARENT, so the sheet spans the full width along the bottom of the screen.
		layoutParams.width = -1;
		layoutParams.alpha=1.0f;
		this.setCanceledOnTouchOutside(false);
		mContext = context;
		initViews();
		initValues();
		initListener();
	}

	private void initViews() {
		tv_delay_time1 = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_delay_time1);
		tv_delay_time2 = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_delay_time2);
		tv_delay_time3 = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_delay_time3);
		tv_delay_time4 = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_delay_time4);
		tv_delay_time5 = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_delay_time5);
		tv_cancel = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_cancel);
	}

	private void initValues() {
		// The same format string receives each duration text; these texts match the keys onClick
		// passes back for the same rows.
		tv_delay_time1.setText(String.format(mContext.getString(com.common.R.string.delay_show),"5min"));
		tv_delay_time2.setText(String.format(mContext.getString(com.common.R.string.delay_show),"10min"));
		tv_delay_time3.setText(String.format(mContext.getString(com.common.R.string.delay_show),"30min"));
		tv_delay_time4.setText(String.format(mContext.getString(com.common.R.string.delay_show),"60min"));
		tv_delay_time5.setText(String.format(mContext.getString(com.common.R.string.delay_show),"24h"));
	}

	private void initListener(){
		tv_delay_time1.setOnClickListener(this);
		tv_delay_time2.setOnClickListener(this);
		tv_delay_time3.setOnClickListener(this);
		tv_delay_time4.setOnClickListener(this);
		tv_delay_time5.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}
	
	/**
	 * 取消弹窗
	 */
	public void cancelDialog() {
		// The guard makes repeated calls harmless; cancel also notifies any cancel listener set on
		// the dialog.
		if (isShowing()) {
			super.cancel();
		}
	}
	
	/**
	 * 展示弹窗
	 */
	public void showDialog(long time, TCallBack<Long, String> onFinishListener) {
		orignTime = time;
		onFinishListenner = onFinishListener;
		show();
		
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		if(onFinishListenner == null){
			return;
		}
		switch (v.getId()){
			case vstc.AKCXKJ.client.R.id.tv_delay_time1:
				// Example: after showDialog(1000, cb), tapping the first row calls cb with 1000 +
				// 300 = 1300 and "5min", then closes the sheet.
				retrueDelayTime(5*60,"5min");
				cancelDialog();
				break;
			case vstc.AKCXKJ.client.R.id.tv_delay_time2:
				retrueDelayTime(10*60,"10min");
				cancelDialog();
				break;
			case vstc.AKCXKJ.client.R.id.tv_delay_time3:
				retrueDelayTime(30*60,"30min");
				cancelDialog();
				break;
			case vstc.AKCXKJ.client.R.id.tv_delay_time4:
				retrueDelayTime(60*60,"60min");
				cancelDialog();
				break;
			case vstc.AKCXKJ.client.R.id.tv_delay_time5:
				// 24*60*60 = 86400 seconds, one day.
				retrueDelayTime(24*60*60,"24h");
				cancelDialog();
				break;
			case vstc.AKCXKJ.client.R.id.tv_cancel:
				cancelDialog();
				break;
				default:
					break;
		}
	}
	
	/**
	 * 回调时间
	 * @param offsetTime 延迟秒数
	 * @param key 延迟时长文字
	 */
	private void retrueDelayTime(long offsetTime,String key){
		// Called before cancelDialog in onClick, so the callback runs while the dialog is still
		// showing.
		onFinishListenner.call(orignTime+offsetTime,key);
	}
	
	
}
