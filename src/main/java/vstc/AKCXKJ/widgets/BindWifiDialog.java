/*
 * Shows a full-screen instruction dialog for connecting a device over Wi-Fi. A picture and a hint
 * text are chosen from the type string, and the language setting decides which picture is used for
 * most types. The user's answer goes to an onSelectListennner: true for the confirm button, false
 * for the cancel icon. type is read only once, in the constructor, so the content is fixed when
 * the dialog is built. The buttons respond only after setOnSelectListenner has been called.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.LanguageUtil;
import com.pay.library.R;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.BindSmartBean;

public class BindWifiDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "BindWifiDialog";

    private ImageView iv_dialog_cancle;
    private TextView bind_tips;
    private ArrayList<BindSmartBean> doorBellLists;
    private LinearLayout idbs_index_container;
    private Button btn_onselect;
    private ImageView imageView1;

    private Context mContext;
    /**
     * Used as-is by the one-argument constructor.
     */
    private String type = "D1"; //D1,LIGHT,PLUG

    public BindWifiDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_wifi);

        this.mContext = context;
        initViews();
        initValues();
        initListener();
    }

    /**
     * type must not be null, because initValues calls type.equals on it.
     */
    public BindWifiDialog(Context context, String type) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_wifi);

        this.mContext = context;
        this.type = type;
        initViews();
        initValues();
        initListener();
    }

    private void initViews() {
        iv_dialog_cancle = (ImageView) findViewById(R.id.iv_dialog_cancle);
        btn_onselect = (Button) findViewById(R.id.btn_onselect);
        bind_tips = (TextView) findViewById(R.id.bind_tips);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
    }

    /**
     * Each branch sets the picture and formats the hint with the name or pattern the user should
     * look for. A type matching no branch leaves the picture unset and the hint empty. For
     * example, "PLUG" and "LIGHT" get the same picture and the same "EllE." hint.
     */
    private void initValues() {
        String tips = "";
        if (type.equals("D1") || type.equals("D2")) {
            if(LanguageUtil.isLunarSetting()) {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_d1);
            }else {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_en_d1);
            }
            // "D1" and "D2" share this branch, so both fill the bind_wif_tips_new placeholder with
            // "DoorBell.".
            tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips_new), "DoorBell" + ".");
        } else if (type.equals("PLUG")) {
            if(LanguageUtil.isLunarSetting()) {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img);
            }else{
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_en);
            }
            tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips_new), "EllE" + ".");
        } else if (type.equals("LIGHT")) {
            if(LanguageUtil.isLunarSetting()) {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img);
            }else{
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_en);
            }
            tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips_new), "EllE" + ".");
        } else if (type.equals("MQTT_PLUG")) {
            if(LanguageUtil.isLunarSetting()) {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_cn_mqtt_plug_new);
            }else {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_en_mqtt_plug_new);
            }
            // MQTT_PLUG and TOP_LIGHT use the bind_wif_tips_new_smart template instead, with a
            // name pattern as the argument.
            tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips_new_smart), "@SOCKET_xxxxxx");
        } else if (type.equals("MQTT_LIGHT")) {
            // MQTT_LIGHT and PIC_SMOKE do not check the language setting and always use one
            // picture.
            imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_en_mqtt_light);
            tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips), "COLOR_");
        } else if (type.equals("TOP_LIGHT")) {
            // Both branches set the same picture, so for TOP_LIGHT the language setting makes no
            // difference.
            if(LanguageUtil.isLunarSetting()) {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_celing_light);
            }else {
                imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_celing_light);
            }
            tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips_new_smart), "CeiingLight_xxxxxx");
        } else if (type.equals("PIC_SMOKE")) {
            imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.dev_check_img_smoke);
            tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips_new), "@Smokexxxxxx");
        }

        bind_tips.setText(tips);
    }

    private void initListener() {
    }

    /**
     * Does nothing if the dialog is not showing.
     */
    public void cancelDialog() {
        if (isShowing()) {
            cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * The listener gets true from btn_onselect and false from iv_dialog_cancle.
     */
    public interface onSelectListennner {
        public void onFinsh(boolean isSelect);
    }

    /**
     * Replaces both click listeners on each call. Neither click closes the dialog here, so the
     * listener decides whether to call cancelDialog. With a null listener, both clicks do nothing.
     */
    public void setOnSelectListenner(final onSelectListennner listenner) {
        btn_onselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.onFinsh(true);
                }
            }
        });

        iv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.onFinsh(false);
                }
            }
        });
    }
}
