/*
 * Shows a full-screen prompt for connecting to a device's Wi-Fi, using the dialog_voice_con_wifi
 * layout and a device type chosen at construction. The constructors set full screen and the
 * layout, keep the type, then call initViews to bind the close icon, select button, tip text and
 * image, and initValues to fill them from the type. The order matters, because initValues reads
 * wifiType and the views found by initViews. Taps dismiss the dialog and then forward to an
 * optional MKBindWifiDialogCallBack.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.LanguageUtil;
import com.pay.library.R;

public class VoiceConWifiDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Accepted values for the type argument. An unrecognised value leaves the image untouched and
     * the tips blank.
     */
    public static final int TYPE_IPC = 1;// IPC
    public static final int TYPE_MC = 2;

    private Context mContext;
    private ImageView iv_dialog_cancle;//取消按钮
    private Button btn_onselect;
    private TextView bindTipsTV;
    private android.widget.ImageView imageView1;
    /**
     * Defaults to TYPE_IPC for the one-argument constructor.
     */
    private int wifiType = TYPE_IPC;
    private final String TAG = getClass().getSimpleName();

    public VoiceConWifiDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_con_wifi);// view是dialog的自定义UI界面
        this.mContext = context;
        initViews();
        initValues();
    }

    public VoiceConWifiDialog(Context context, int param) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_con_wifi);// view是dialog的自定义UI界面
        this.mContext = context;
        // Must be set before initValues, which chooses the drawable and tip prefix from it.
        this.wifiType = param;
        initViews();
        initValues();
    }

    private void initViews() {
        iv_dialog_cancle = (ImageView) findViewById(R.id.iv_dialog_cancle);
        iv_dialog_cancle.setOnClickListener(this);
        btn_onselect = (Button) findViewById(R.id.btn_onselect);
        btn_onselect.setOnClickListener(this);
        bindTipsTV = findViewById(R.id.bind_tips);
        imageView1 = findViewById(R.id.imageView1);
    }

    private void initValues() {
        // Empty default, so setText always receives a non-null string even when no case matches.
        String tips = "";
        switch (wifiType) {
            case TYPE_IPC:
                // For IPC the drawable depends on LanguageUtil.isLunarSetting. For MC the same
                // drawable is used either way.
                if (LanguageUtil.isLunarSetting()) {
                    imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.bind_wifi_ipc);
                } else {
                    imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.bind_wifi_ipc_en);
                }
                // Fills the single placeholder of bind_wif_tips with the prefix, for example
                // "IPC-" for TYPE_IPC and "@MC-" for TYPE_MC.
                tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips), "IPC-");
                break;
            case TYPE_MC:
                if (LanguageUtil.isLunarSetting()) {
                    imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.bind_wifi_mc);
                } else {
                    imageView1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.bind_wifi_mc);
                }
                tips = String.format(getContext().getString(com.common.R.string.bind_wif_tips), "@MC-");
                break;
        }
        bindTipsTV.setText(tips);
    }

    /**
     * Guarded by isShowing, so it is a no-op when the dialog is already hidden.
     */
    public void cancelDialog() {
        if (isShowing()) {
            this.cancel();
        }
    }


    @Override
    public void onClick(View v) {
        // Dismisses before notifying. A missing callback means the tap only closes the dialog.
        switch (v.getId()) {
            case R.id.iv_dialog_cancle:
                dismiss();
                if (mMKBindWifiDialogCallBack != null)
                    mMKBindWifiDialogCallBack.close();
                break;
            case R.id.btn_onselect:
                dismiss();
                if (mMKBindWifiDialogCallBack != null)
                    mMKBindWifiDialogCallBack.setWifi();
                break;
            default:
                break;
        }
    }

    public void setMKBindWifiDialogCallBack(MKBindWifiDialogCallBack callback) {
        this.mMKBindWifiDialogCallBack = callback;
    }

    /**
     * Package-visible and null by default. Each use in onClick is null-checked.
     */
    MKBindWifiDialogCallBack mMKBindWifiDialogCallBack;

    /**
     * setWifi follows the select button and close follows the close icon.
     */
    public interface MKBindWifiDialogCallBack {
        public void setWifi();

        public void close();
    }
}
