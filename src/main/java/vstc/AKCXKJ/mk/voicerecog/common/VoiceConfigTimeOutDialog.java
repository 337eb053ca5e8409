/*
 * Shows a centered prompt after voice configuration times out, offering to connect, retry, or open
 * help. The constructor sets full screen and the layout, sizes the window from the hosting
 * Activity's display, and blocks back-key and outside-touch dismissal. It then rewrites one tip
 * text and wires three click targets. Connect and retry dismiss the dialog and then notify an
 * optional ActionListenner. The help row leaves the dialog open.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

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

public class VoiceConfigTimeOutDialog extends Dialog {

    private Context ctxt;

    private TextView tv_net_connect, tv_re_try;
    private LinearLayout ll_help;//呼叫售后服务

    public VoiceConfigTimeOutDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_config_timeout);//view是dialog的自定义UI界面
        //设置大小
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        // Width is 0.9 and height 0.8 of the display, truncated to int: a 1080 by 1920 display
        // gives 972 by 1536 pixels.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.9);//set dialog width by activity width
        lp.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        win.setAttributes(lp);
        // With both turned off, the user can leave only through the connect or retry buttons.
        setCanceledOnTouchOutside(false);//点击dialog外是否隐藏dialog
        setCancelable(false);//返回键是否隐藏dialog
        tv_net_connect = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_net_connect);
        tv_re_try = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_re_try);
        ll_help = findViewById(vstc.AKCXKJ.client.R.id.ll_help);

        TextView tip4 = findViewById(vstc.AKCXKJ.client.R.id.tv_tip4);
        String tipStr = tip4.getText().toString();
        // Replaces every '5' character in the layout's text with '4', wherever it appears in the
        // string.
        String s = tipStr.replace("5", "4");
        tip4.setText(s);

        tv_net_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying. With no listener set, the tap only closes the
                // dialog.
                VoiceConfigTimeOutDialog.this.dismiss();
                if (null != okListenner)
                    okListenner.connect();
            }
        });

        tv_re_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceConfigTimeOutDialog.this.dismiss();
                if (null != okListenner)
                    okListenner.reTry();
            }
        });

        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored "userid", with an empty string if absent, and passes it with
                // the context to enterOnlineService on the VstcMeiqiaManager.l() result.
                String mUserid = MySharedPreferenceUtil.getString(getContext(), "userid", "");
                VstcMeiqiaManager.l().enterOnlineService(getContext(), mUserid);
            }
        });
    }

    public interface ActionListenner {
        public void connect();

        public void reTry();
    }

    /**
     * Null until setOkListenner is called. Both button handlers check it before use.
     */
    private ActionListenner okListenner;

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }
}
