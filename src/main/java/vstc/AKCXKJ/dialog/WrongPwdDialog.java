/*
 * Shows a centered notice that cannot be cancelled, sized to 80 percent of the display in each
 * dimension. Its only button dismisses it and then calls ActionListenner.ok if a listener is set.
 * The context must be an Activity, because its display sizes the window; for example, a 1080 by
 * 1920 display gives 864 by 1536.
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

public class WrongPwdDialog extends Dialog {

    private Context ctxt;
    private TextView tv_ok;
    private ActionListenner okListenner;

    public WrongPwdDialog(Context context,int mode) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        Window window = getWindow();
        //全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置自定义的布局文件
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_wrong_pwd);
        //设置窗口在中间
        window.setGravity(Gravity.CENTER);
        //设置窗口弹出动画
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        //获取窗口的参数
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8);//设置宽度
        wl.height = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);
        // With both flags off, the ok button is the only way to close the dialog, so set the
        // listener before showing it if the tap must be observed.
        setCancelable(false);
        tv_ok = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes whether or not a listener is set; a listener that is set runs
                // after dismiss has been requested.
                dismiss();
                if (okListenner != null)
                    okListenner.ok();
            }
        });
    }

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    public interface ActionListenner {
        void ok();
    }
}
