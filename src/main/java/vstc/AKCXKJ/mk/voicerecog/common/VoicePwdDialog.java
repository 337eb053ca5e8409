/*
 * Shows a centered, non-cancelable dialog for entering a password. The constructor sets full
 * screen, sizes the window from the hosting Activity's display, blocks back-key and outside-touch
 * cancelling, and binds the input field and two buttons. The OK button dismisses and passes the
 * trimmed input to an optional ActionListenner. The exit button dismisses and calls exit.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.library.R;

public class VoicePwdDialog extends Dialog {

    private Context ctxt;

    private EditText ev_pwd;
    private TextView tv_exit, tv_ok;

    public VoicePwdDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_pwd);//view是dialog的自定义UI界面
        //设置大小
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Only an Activity context is valid; other Context types throw ClassCastException here.
        Activity activity = (Activity) context;
        // Both sides are 0.8 of the display, truncated: 1080 by 1920 gives 864 by 1536.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);//set dialog width by activity width
        lp.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        win.setAttributes(lp);
        // With both off, OK and exit are the user's only ways to close the dialog.
        setCanceledOnTouchOutside(false);//点击dialog外是否隐藏dialog
        setCancelable(false);//返回键是否隐藏dialog
        ev_pwd = (EditText) findViewById(vstc.AKCXKJ.client.R.id.ev_pwd);
        tv_exit = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_exit);
        tv_ok = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read after dismiss and trimmed, so "  abc " arrives as "abc", and
                // blank input arrives as "".
                VoicePwdDialog.this.dismiss();
                if (null != okListenner)
                    okListenner.ok(ev_pwd.getText().toString().trim());
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes first, then reports exit if a listener is set.
                VoicePwdDialog.this.dismiss();

                if (null != okListenner)
                    okListenner.exit();
            }
        });
    }

    public interface ActionListenner {
        public void ok(String pwd);

        public void exit();
    }

    /**
     * Null until setOkListenner. Without it, both buttons only close the dialog and the input is
     * discarded.
     */
    private ActionListenner okListenner;

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

}
