/*
 * Shows a centered two-choice prompt for a configuration timeout, laid out from
 * dialog_voice_config_timeout_no_ap. The constructor sets full screen, sizes the window from the
 * hosting Activity's display, disables back-key and outside-touch cancelling, and wires two
 * buttons. Each button dismisses the dialog and then calls yes or no on an optional
 * ActionListenner.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pay.library.R;

public class VoiceConfigTimeOutNoApDialog extends Dialog {

    private Context ctxt;

    private TextView tv_net_connect, tv_re_try;

    public VoiceConfigTimeOutNoApDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_config_timeout_no_ap);//view是dialog的自定义UI界面
        //设置大小
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Requires an Activity context; a plain Context fails this cast with ClassCastException.
        Activity activity = (Activity) context;
        // Both sides are 0.8 of the display, truncated: 1080 by 1920 becomes 864 by 1536 pixels.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);//set dialog width by activity width
        lp.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        win.setAttributes(lp);
        // Since neither outside touches nor back close it, the two buttons are the user's only way
        // out.
        setCanceledOnTouchOutside(false);//点击dialog外是否隐藏dialog
        setCancelable(false);//返回键是否隐藏dialog
        tv_net_connect = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_net_connect);
        tv_re_try = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_re_try);
        tv_net_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_net_connect maps to yes, after the dismiss call.
                VoiceConfigTimeOutNoApDialog.this.dismiss();
                if (null != okListenner)
                    okListenner.yes();
            }
        });

        tv_re_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_re_try maps to no, after the dismiss call.
                VoiceConfigTimeOutNoApDialog.this.dismiss();
                if (null != okListenner)
                    okListenner.no();
            }
        });
    }

    public interface ActionListenner {
        public void yes();

        public void no();
    }

    /**
     * Null until set. Without it, both buttons just close the dialog.
     */
    private ActionListenner okListenner;

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }
}
