/*
 * Shows a full-screen dialog for a device that is offline, with four actions: reconnect through
 * the caller's listener, close, open a 4G data query, and open a web page to unbind the device.
 * Back presses and outside touches cannot close it. Call setqueryServiceParams with the device id
 * and its data map before the query link is tapped, because that handler does nothing while either
 * one is null. The reconnect button and the unbind link react only after setOkListenner has been
 * called. The unbind link opens the address built by getUrl and then closes the dialog.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.util.LanguageUtil;
import com.pay.library.R;

import java.util.Map;

import vstc.AKCXKJ.activity.tools.UnBindWebActivity;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.utils.LowPowerUtils;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.cloud.CloudButtoClickHelper;
import vstc.AKCXKJ.widgets.PointTextView;

public class BmgOfflineDialog extends Dialog {
    private TextView tv_reconnect;
    private TextView tv_close;
    private ActionListenner okListenner;
    private PointTextView tv_query_service;
    private PointTextView tv_unbind_service;
    private Context mContext;
    private String did;
    private Map<String, Object> mapItem;
    /**
     * The context must be an Activity, because it is cast to read the display size. The window is
     * 90% of the screen width and 80% of its height, so a 1080x1920 display gives 972x1536. Since
     * the dialog cannot be cancelled, only its own buttons can close it.
     */
    public BmgOfflineDialog(Context ctxt) {
        super(ctxt, R.style.Theme_Light_FullScreenDialogAct);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = ctxt;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bmg_offline);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int)(((Activity)ctxt).getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        lp.height = (int)(((Activity)ctxt).getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_reconnect = findViewById(vstc.AKCXKJ.client.R.id.tv_reconnect);
        tv_close = this.findViewById(vstc.AKCXKJ.client.R.id.tv_close);
        tv_query_service = this.findViewById(vstc.AKCXKJ.client.R.id.tv_query_service);
        tv_unbind_service = this.findViewById(vstc.AKCXKJ.client.R.id.tv_unbind_service);
        initValue();
        initListenner();
    }

    /**
     * Gives both PointTextView links a leading text, a link text and the main blue colour, then
     * attaches their click handlers.
     */
    private void initValue(){
        tv_query_service.setText(mContext.getResources().getString(com.common.R.string.dialogfragment_no_online_4g_tip2) + ",", mContext.getResources().getString(com.common.R.string.bmg_offline_link_query_flow_des), mContext.getResources().getColor(com.common.R.color.main_blue));

        tv_query_service.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is skipped if no device id or data map was supplied, or if
                // LowPowerUtils reports this device's card number as unknown.
                if(did == null || mapItem == null || LowPowerUtils.unKonwnCardNum(did))
                    return;
                // The defaults come from the values stored in shared preferences for this device.
                // The signal has no stored value, so it starts empty.
                String camera_iccid = MySharedPreferenceUtil.getMobileNum(mContext, did);
                String camera_signal = "";
                String camera_operator = MySharedPreferenceUtil.getMobileOperator(mContext, did);
                // If LocalCameraData has a mobile camera entry for this id, the map's values
                // replace the stored ones. A key missing from the map gives null.
                if (LocalCameraData.getMobileCamera(did) != null) {
                    camera_iccid = (String) mapItem.get("camera_iccid");
                    camera_signal = (String) mapItem.get("camera_signal");
                    camera_operator = (String) mapItem.get("camera_operator");
                }
                CloudButtoClickHelper.getInstance().on4GButtonClick(mContext, did, camera_iccid, camera_signal, camera_operator);
                dismiss();
            }
        });

        tv_unbind_service.setText(mContext.getResources().getString(com.common.R.string.bmg_offline_des5), mContext.getResources().getString(com.common.R.string.bmg_offline_link_unbind_des), mContext.getResources().getColor(com.common.R.color.main_blue));
        tv_unbind_service.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless a listener has been set, even though the listener
                // itself is not called here.
                if(okListenner != null){
                    UnBindWebActivity.openUrl(getContext(), getUrl());
                    BmgOfflineDialog.this.dismiss();
                }
            }
        });

    }

    /**
     * Builds the unbind page address from the stored user id (empty if none is stored), a fixed
     * colour split into RGB, and the current language. Masking and shifting the packed int drops
     * the alpha byte, so 0xFF3584DB becomes [53,132,219].
     */
    public String getUrl() {
        String userid = MySharedPreferenceUtil.getString(getContext(), "userid", "");
        int color = Color.parseColor("#3584DB");
        String rbga = "[" + (((color & 0x00ff0000) >> 16)) + "," + (((color & 0x0000ff00) >> 8)) + "," + ((color & 0x000000ff)) + "]";
        return "https://payment.vendor.example/G4/v1/rebind?userid=" + userid + "&rgb=" + rbga + "&oemId=AKCXKJ&language=" + LanguageUtil.getCurrent();
    }
    private void initListenner(){
        tv_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reconnect call and the dismissal happen only when a listener is set. Without
                // one, the button does nothing.
                if(okListenner != null){
                    okListenner.reConnect();
                    BmgOfflineDialog.this.dismiss();
                }
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BmgOfflineDialog.this.dismiss();
            }
        });
    }

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    /**
     * Stores the device id and the item map that the query link's click handler reads. Call this
     * before the link is tapped, or the tap is ignored.
     */
    public void setqueryServiceParams(String did, Map<String, Object> mapItem){
        this.did = did;
        this.mapItem = mapItem;
    }

    public interface ActionListenner {
        void reConnect();
    }
}
