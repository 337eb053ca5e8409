/*
 * Builds a full-screen dialog that shows a device illustration and Wi-Fi hint lines, then reports
 * which of its three buttons was tapped. Each constructor first makes the window full-screen and
 * inflates the layout. It then looks up the views, fills the image and texts, and does so in that
 * order because initValues writes into views found by initViews. The illustration depends on the
 * type string and on LanguageUtil.isLunarSetting(), and the hint texts depend on mode. Callers
 * attach an onSelectListennner afterwards; taps only forward a status code, so closing the dialog
 * is left to the listener, for example via cancelDialog.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.LanguageUtil;
import com.pay.library.R;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.BindSmartBean;

public class BindWifiNewDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * Status codes passed to onFinsh: OK from dd_set_tv, RESTART from wifi_restart_tv, CACLE from
	 * the close icon. These are non-final statics shared by every instance.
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
	private Context mContext;
	private ImageView iv_dialog_cancle;

	private ArrayList<BindSmartBean> doorBellLists;

	private LinearLayout idbs_index_container;

	private static final String TAG  = "BindWifiDialog";
	private ImageView imageView1;

	/**
	 * Device type that picks the illustration; the one-argument constructor keeps "D1", so it
	 * shows the image shared by D1 and D2.
	 */
	private String type="D1";

	/**
	 * Hint mode, compared against MODE_SEARCH_WIFI and MODE_CONNECT_WIFI; the default 1 gives the
	 * search texts.
	 */
	private int mode=1;

	public static int MODE_SEARCH_WIFI=1;
	public static int MODE_CONNECT_WIFI=2;

	/**
	 * Uses the default type "D1" and mode 1. The views must be looked up before initValues and
	 * before any listener is attached, which this order guarantees.
	 */
	public BindWifiNewDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_new_wifi);
		this.mContext = context;
		initViews();
		initValues();
		initListener();
	}
	/**
	 * type must be non-null because initValues calls equals on it. An unrecognised type leaves
	 * imageView1 with whatever background the layout gives it, and any mode other than 1 or 2
	 * falls back to the search texts.
	 */
	public BindWifiNewDialog(Context context,String type,int mode) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_new_wifi);
		this.mContext = context;
		this.type=type;
		this.mode=mode;
		initViews();
		initValues();
		initListener();
	}

	/**
	 * Caches the views from the inflated layout; the rest of the class reaches them only through
	 * these fields, so this must run after setContentView.
	 */
	private void initViews(){
		wifi_text1= (TextView) findViewById(R.id.wifi_text1);
		wifi_text2= (TextView) findViewById(R.id.wifi_text2);
		wifi_text3= (TextView) findViewById(R.id.wifi_text3);
		wifi_text4= (TextView) findViewById(R.id.wifi_text4);
		wifi_restart_tv= (TextView) findViewById(R.id.wifi_restart_tv);
		dd_set_tv= (TextView) findViewById(R.id.dd_set_tv);
		imageView1= (ImageView) findViewById(R.id.imageView1);
		iv_dialog_cancle= (ImageView) findViewById(R.id.iv_dialog_cancle);
	}

	private void initValues(){
		// Each type chooses a pair of drawables: the one without the _en suffix when
		// LanguageUtil.isLunarSetting() is true, the _en one otherwise. D1 and D2 share an image,
		// PLUG and LIGHT share one, and MQTT_PLUG and MQTT_LIGHT share one.
		if(type.equals("D1")||type.equals("D2")){
			if(LanguageUtil.isLunarSetting()){
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_d1_new);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_d1_new_en);
			}
		}else if(type.equals("DB1")){
			if(LanguageUtil.isLunarSetting()){
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_db1_new);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_db1_new_en);
			}
		}else if(type.equals("IPC")){
			if(LanguageUtil.isLunarSetting()){
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.bind_wifi_ipc);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.bind_wifi_ipc_en);
			}
		}else if(type.equals("PLUG")){
			if(LanguageUtil.isLunarSetting()){
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_plug_new);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_plug_new_en);
			}
		}else if(type.equals("LIGHT")){
			if(LanguageUtil.isLunarSetting()){
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_plug_new);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_plug_new_en);
			}
		} else if(type.equals("MQTT_PLUG")){
			if (LanguageUtil.isLunarSetting()) {
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_smart_plug_new);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_smart_plug_new_en);
			}
		}else if(type.equals("MQTT_LIGHT")){
			if (LanguageUtil.isLunarSetting()) {
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_smart_plug_new);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_smart_plug_new_en);
			}
		}else if(type.equals("PIC_SMOKE")){
			if (LanguageUtil.isLunarSetting()) {
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_smoke_new);
			}else{
				imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_smoke_new_en);
			}
		}

		// Search mode shows three lines and hides wifi_text4. Connect mode swaps the first and
		// third lines for connect variants and shows a fourth hint. With mode 2, for example, four
		// lines appear, the second being the same smart_wifi_hind2 as in search mode.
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
		}else{
			wifi_text1.setText(com.common.R.string.smart_wifi_hind1);
			wifi_text2.setText(com.common.R.string.smart_wifi_hind2);
			wifi_text3.setText(com.common.R.string.smart_wifi_hind3);
			wifi_text4.setVisibility(View.GONE);
		}
	}

	/**
	 * Calls cancel only while the dialog is on screen, so a tap handler can call this without
	 * checking state first.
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
	 * Each call replaces the click handlers on the three views, and a null listener makes the taps
	 * do nothing. It must be called after construction, since the view fields are filled in the
	 * constructor. The handlers do not close the dialog themselves.
	 */
	public void setOnSelectListenner(final onSelectListennner l){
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
