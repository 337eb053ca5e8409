/*
 * Shows a centered notice sized to 80 percent of the display with a single ok button. Tapping ok
 * cancels the dialog and then calls ActionListenner.yes if a listener is set. The dialog is itself
 * the click listener and matches the view id to recognize the ok button. showDialog records a mode
 * and then shows the window.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pay.library.R;

public class VoiceLowPowerDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private int mode = 0;
    private TextView tv_ok;
    private ActionListenner okListenner;

    public VoiceLowPowerDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        Window window = getWindow();
        //全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置自定义的布局文件
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_lowpower);
        mContext = context;
        //设置窗口在中间
        window.setGravity(Gravity.CENTER);
        //设置窗口弹出动画
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        //获取窗口的参数
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width =    (int)( ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.8);//设置宽度
        wl.height =   (int)( ((Activity) context).getWindowManager().getDefaultDisplay().getHeight()*0.8) ;
        window.setAttributes(wl);
        // Unlike the other dialogs in this package, setCancelable keeps its default here, so the
        // back key can close this one without calling the listener.
        setCanceledOnTouchOutside(false);
        tv_ok = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }
    //取消Dialog
    public void cancelDialog() {
        // The cancel call runs only while the dialog is showing, so calling this on a hidden
        // dialog does nothing.
        if (isShowing()) {
            cancel();
        }
    }
    public void showDialog(int mode) {
        this.mode=mode;
        show();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        // The id check keeps this handler tied to the ok button in case the dialog is registered
        // as the listener on other views.
        if (view.getId() == vstc.AKCXKJ.client.R.id.tv_ok) {
            cancelDialog();
            if (okListenner != null) {
                okListenner.yes();
            }
        }
    }

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    public interface ActionListenner {
        void yes();

    }
}
