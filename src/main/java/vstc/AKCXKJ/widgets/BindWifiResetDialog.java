/*
 * Builds a full-screen dialog with Wi-Fi reset hint lines whose text and bottom controls depend on
 * a mode value, and forwards button taps to a listener as status codes. The two-argument
 * constructor looks up the views and then fills them from mode. The one-argument constructor only
 * looks them up, so the texts stay as the layout defines them. setOnSelectListenner must follow
 * construction because it attaches handlers to the looked-up views. Neither it nor the handlers
 * close the dialog.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.BindSmartBean;

public class BindWifiResetDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * Codes sent to onFinsh: OK comes from both know and dd_set_tv, RESTART from wifi_restart_tv.
	 * No view in this dialog sends CACLE.
	 */
	public static int OK = 1;
	public static int RESTART = 2;
	public static int CACLE = 3;
	private TextView wifi_text1;
	private TextView wifi_text2;
	private TextView wifi_text3;
	private TextView wifi_text4;
	private TextView wifi_restart_tv;
	private TextView dd_set_tv;
	private TextView know;
	private LinearLayout ll_bootom;
	private Context mContext;

	private ArrayList<BindSmartBean> doorBellLists;

	private LinearLayout idbs_index_container;

	private static final String TAG  = "BindWifiDialog";
	private ImageView imageView1;

	private int mode=1;

	public static int MODE_SEARCH_WIFI=1;
	public static int MODE_CONNECT_WIFI=2;

	/**
	 * Third mode, which swaps in the apcamera configuration error texts and replaces the bottom
	 * row with the single know view.
	 */
	public static int MODE_CONFIG_C90S=3;

	/**
	 * Skips initValues, so mode stays 1 but none of its texts or visibility changes are applied.
	 */
	public BindWifiResetDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_reset_wifi);
		this.mContext = context;
		initViews();
	}
	public BindWifiResetDialog(Context context,int mode) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_reset_wifi);
		this.mContext = context;
		this.mode=mode;
		initViews();
		initValues();
	}

	private void initViews(){
		wifi_text1= (TextView) findViewById(R.id.wifi_text1);
		wifi_text2= (TextView) findViewById(R.id.wifi_text2);
		wifi_text3= (TextView) findViewById(R.id.wifi_text3);
		wifi_text4= (TextView) findViewById(R.id.wifi_text4);
		// know and ll_bootom are looked up by client ids; initValues switches between them in
		// MODE_CONFIG_C90S.
		know= (TextView) findViewById(vstc.AKCXKJ.client.R.id.know);
		ll_bootom= (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.ll_bootom);
		wifi_restart_tv= (TextView) findViewById(R.id.wifi_restart_tv);
		dd_set_tv= (TextView) findViewById(R.id.dd_set_tv);
	}

	private void initValues(){
		if(mode==MODE_SEARCH_WIFI){
			wifi_text1.setText(com.common.R.string.smart_wifi_hind1);
			wifi_text2.setText(com.common.R.string.smart_wifi_hind2);
			wifi_text3.setText(com.common.R.string.smart_wifi_hind3);
			wifi_text4.setVisibility(View.GONE);
		}else if(mode==MODE_CONNECT_WIFI){
			wifi_text1.setText(com.common.R.string.smart_connect_wifi_hind1);
			wifi_text2.setText(com.common.R.string.smart_wifi_hind2);
			wifi_text3.setText(com.common.R.string.smart_connect_wifi_hind3);
			wifi_text4.setVisibility(View.VISIBLE);
			wifi_text4.setText(com.common.R.string.smart_connect_wifi_hind4);
		}else if(mode==MODE_CONFIG_C90S){
			wifi_text1.setText(com.common.R.string.apcamera_wifi_config_error_hint);
			wifi_text2.setText(com.common.R.string.apcamera_wifi_config_error_hint1);
			wifi_text3.setText(com.common.R.string.apcamera_wifi_config_error_hint2);
			wifi_text4.setVisibility(View.GONE);
			ll_bootom.setVisibility(View.GONE);
			know.setVisibility(View.VISIBLE);
		}else{
			wifi_text1.setText(com.common.R.string.smart_wifi_hind1);
			wifi_text2.setText(com.common.R.string.smart_wifi_hind2);
			wifi_text3.setText(com.common.R.string.smart_wifi_hind3);
			wifi_text4.setVisibility(View.GONE);
		}
	}

	/**
	 * Calls cancel only while the dialog is on screen, so repeated calls are harmless.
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
	 * Replaces the handlers on know, dd_set_tv and wifi_restart_tv. Both know and dd_set_tv report
	 * OK, so the listener cannot tell them apart. A null listener turns all three into no-ops.
	 */
	public void setOnSelectListenner(final onSelectListennner l){
		know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (l != null) {
					l.onFinsh(OK);
				}
			}
		});

		dd_set_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (l != null) {
					l.onFinsh(OK);
				}
			}
		});
		wifi_restart_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (l != null) {
					l.onFinsh(RESTART);
				}
			}
		});
	}

}
