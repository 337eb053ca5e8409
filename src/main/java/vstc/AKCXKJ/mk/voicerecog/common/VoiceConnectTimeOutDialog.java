/*
 * Shows a centered, non-cancelable connection-timeout notice with a single action. The constructor
 * sets full screen, sizes the window from the hosting Activity's display, and binds the tv_try
 * view. A tap on that view dismisses the dialog and then calls reAdd on an optional listener.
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

public class VoiceConnectTimeOutDialog extends Dialog {

    private Context ctxt;

    private TextView tv_re_add;

    public VoiceConnectTimeOutDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_connect_timeout);//view是dialog的自定义UI界面
        //设置大小
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        // Both sides are 0.8 of the display: a 1080 by 1920 screen gives 864 by 1536 pixels.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);//set dialog width by activity width
        lp.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        win.setAttributes(lp);
        setCanceledOnTouchOutside(false);//点击dialog外是否隐藏dialog
        setCancelable(false);//返回键是否隐藏dialog
        // The view with id tv_try is kept in tv_re_add. It is the only control wired, so it is the
        // user's only way out.
        tv_re_add = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_try);
        tv_re_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceConnectTimeOutDialog.this.dismiss();
                if (null != okListenner)
                    okListenner.reAdd();
            }
        });
    }

    public interface ActionListenner {
        public void reAdd();
    }

    /**
     * Stays null unless setOkListenner is called. The tap handler checks it.
     */
    private ActionListenner okListenner;

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }
}
