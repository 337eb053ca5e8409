/*
 * Shows a centered confirmation dialog, sized to 80 percent of the display in width and height,
 * with a message and yes and no buttons. Each button dismisses the dialog and reports the choice
 * to OkListenner as a boolean. The style comes from the library's R, while the layout, animation
 * and view ids come from the client's R. Callers set the message with setText, the button labels
 * with setOption and the listener before the user taps.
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

public class TipSelectDialog extends Dialog {

    private Context ctxt;
    private TextView tv_content;
    private TextView tv_yes;
    private TextView tv_no;
    private OkListenner okListenner;

    public TipSelectDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        Window window = getWindow();
        //全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置自定义的布局文件
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_select_tip);

        //设置窗口在中间
        window.setGravity(Gravity.CENTER);
        //设置窗口弹出动画
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.MyAlertDialog);
        //获取窗口的参数
        WindowManager.LayoutParams wl = window.getAttributes();
        // The Activity cast is required; width and height are each 0.8 of the display, so a 1080
        // by 1920 display gives a 864 by 1536 dialog.
        wl.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8);//设置宽度
        wl.height = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);
        // Outside touches and the back key are both ignored, so only the yes or no button closes
        // the dialog.
        setCancelable(false);
        tv_content = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_content);
        tv_yes = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_yes);
        tv_no = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_no);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Yes dismisses before notifying the listener, while no notifies first and then
                // dismisses; the listener is called once per tap only when it is set.
                if(okListenner!=null){
                    okListenner.ok(true);
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(okListenner!=null){
                    okListenner.ok(false);
                }
                dismiss();
            }
        });

    }


    public void setText(String text) {
        tv_content.setText(text);
    }

    public void setText(String text, boolean autolink) {
        tv_content.setText(text);
    }

    /**
     * Both arguments are string resource ids resolved by TextView.setText(int), so a number that
     * is not a resource id throws Resources.NotFoundException.
     */
    public void setOption(int no, int yes) {
        tv_no.setText(no);
        tv_yes.setText(yes);
    }

    public void setOkListenner(OkListenner okListenner) {
        this.okListenner = okListenner;
    }

    public interface OkListenner {
        void ok(boolean sure);
    }
}
