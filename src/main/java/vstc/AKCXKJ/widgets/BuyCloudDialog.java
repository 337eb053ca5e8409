/*
 * Builds a full-screen dialog that shows one message built from a name and a time, with a single
 * button whose tap is forwarded to a listener. The message is formatted while the views are looked
 * up and needs mContext, so the constructors assign mContext, name and time before calling
 * initViews. The one-argument constructor leaves name and time as empty strings, which are still
 * formatted into the message.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.util.ArrayList;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.bean.BindSmartBean;

public class BuyCloudDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * Only CACLE is ever sent, from the sensor_button view.
	 */
	public static int OK = 1;
	public static int RESTART = 2;
	public static int CACLE = 3;
	private Context mContext;
	private Button iv_dialog_cancle;

	private ArrayList<BindSmartBean> doorBellLists;

	private LinearLayout idbs_index_container;

	private static final String TAG  = "BindWifiDialog";

	private TextView dd_set_tv;

	/**
	 * Both default to empty strings rather than null, so the formatting in initViews still runs
	 * for the one-argument constructor.
	 */
	private String name="";
	private String time="";

	public BuyCloudDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(vstc.AKCXKJ.client.R.layout.dialog_cloud_buy);
		this.mContext = context;
		initViews();
		initValues();
		initListener();
	}
	public BuyCloudDialog(Context context, String name, String time) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(vstc.AKCXKJ.client.R.layout.dialog_cloud_buy);
		this.mContext = context;
		this.name=name;
		this.time=time;
		initViews();
		initValues();
		initListener();
	}

	private void initViews(){
		dd_set_tv= (TextView) findViewById(vstc.AKCXKJ.client.R.id.sensor_info);
		iv_dialog_cancle= (Button) findViewById(vstc.AKCXKJ.client.R.id.sensor_button);

		BaseApplication.getContext();
		try {
			// Each resource string is used as a format pattern: cloud_buy_info is filled from name
			// and cloud_buy_info1 from time, and the two results are joined with no separator. If
			// a lookup or a format call throws, the stack trace is printed and sensor_info keeps
			// its layout text.
			String str = String.format(mContext.getResources().getString(com.common.R.string.cloud_buy_info), name);
			String str1 = String.format(mContext.getResources().getString(com.common.R.string.cloud_buy_info1), time);
			dd_set_tv.setText(str+str1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initValues(){
	}

	/**
	 * Calls cancel only while the dialog is showing.
	 */
	public void cancelDialog(){
		if(isShowing()){
			cancel();
		}
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
	}

	private void initListener(){

	}

	public interface onSelectListennner {
		void onFinsh(int status);
	}
	/**
	 * Each call replaces the button's handler. The tap reports CACLE but does not close the
	 * dialog, so the listener has to call cancelDialog or dismiss it.
	 */
	public void setOnSelectListenner(final onSelectListennner l){
		iv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (l != null) {
					l.onFinsh(CACLE);
				}
			}
		});
	}

}
