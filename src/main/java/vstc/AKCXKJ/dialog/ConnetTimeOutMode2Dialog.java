/*
 * Shows a full-screen timeout dialog that cannot be cancelled, with three actions. The
 * network-connect button closes the dialog and calls reAdd. The retry button closes it and calls
 * reTry. The help area opens online service with the stored user id and leaves the dialog open.
 * setV1Config hides the network-connect button and its divider, and setConnectText changes that
 * button's label.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;
import com.user.VstcMeiqiaManager;

import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

public class ConnetTimeOutMode2Dialog extends Dialog {
    private TextView tv_net_connect;
    private TextView tv_re_try;
    private LinearLayout ll_help;
    private ActionListenner okListenner;
    private Context ctxt;
    /**
     * The context must be an Activity, because it is cast to read the display size. The window is
     * 90% of the screen width and 80% of its height.
     */
    public ConnetTimeOutMode2Dialog(Context ctxt) {
        super(ctxt, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_connect_timeout_mode2);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        lp.height = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_net_connect = findViewById(vstc.AKCXKJ.client.R.id.tv_net_connect);
        tv_re_try = findViewById(vstc.AKCXKJ.client.R.id.tv_re_try);
        ll_help = findViewById(vstc.AKCXKJ.client.R.id.ll_help);
        TextView tv_tip5 = findViewById(vstc.AKCXKJ.client.R.id.tv_tip5);
        String src = tv_tip5.getText().toString();
        // Every '4' character in the fifth tip becomes '5'.
        String dst = src.replace("4", "5");
        tv_tip5.setText(dst);

        // This button calls reAdd after the dialog closes. The call is skipped when no listener is
        // set.
        tv_net_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnetTimeOutMode2Dialog.this.dismiss();
                if(okListenner != null){
                    okListenner.reAdd();
                }
            }
        });
        tv_re_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnetTimeOutMode2Dialog.this.dismiss();
                if(okListenner != null){
                    okListenner.reTry();
                }
            }
        });
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userid = MySharedPreferenceUtil.getString(ConnetTimeOutMode2Dialog.this.getContext(), "userid", "");
                VstcMeiqiaManager.l().enterOnlineService(getContext(), userid);
            }
        });
    }

    public void setOkListenner(ActionListenner okListenner){
        this.okListenner = okListenner;
    }

    public interface ActionListenner{
        void reAdd();
        void reTry();
    }

    /**
     * Hides the v_01 view and the network-connect button, leaving only the retry and help actions.
     */
    public void setV1Config(){
        this.findViewById(vstc.AKCXKJ.client.R.id.v_01).setVisibility(View.GONE);
        this.tv_net_connect.setVisibility(View.GONE);
    }

    /**
     * Changes only the network-connect button's label; the button still calls reAdd.
     */
    public void setConnectText(String content){
        this.tv_net_connect.setText(content);
    }
}
