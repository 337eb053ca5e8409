/*
 * Shows a centered dialog for entering a password again, 88 percent of the display wide and the
 * full display height, with a submit button and a close button. Submit dismisses the dialog and
 * hands the typed text to ActionListenner.ok. Close dismisses the dialog and calls onOk with no
 * text. The back key and outside touches do nothing, so one of the two buttons must close it. The
 * context must be an Activity, whose display sizes the window.
 */
package vstc.AKCXKJ.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.pay.library.R;

public class WrongPswEditDialog extends Dialog {

    private EditText passward_ed;
    private Button passward_sub_btn;
    private Context ctxt;
    private ActionListenner okListenner;

    public WrongPswEditDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        Window window = getWindow();
        //全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置自定义的布局文件
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_fragment_wrong_password);
        //设置窗口在中间
        window.setGravity(Gravity.CENTER);
        //设置窗口弹出动画
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        //获取窗口的参数
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()*0.88);//设置宽度

        // The height is the whole display height, not a fraction like the width, so a 1080 by 1920
        // display gives a 950 by 1920 window.
        wl.height =  ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        passward_ed = (EditText) this.findViewById(vstc.AKCXKJ.client.R.id.passward_ed);
        passward_sub_btn = (Button) this.findViewById(vstc.AKCXKJ.client.R.id.passward_sub_btn);
        passward_sub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first leaves the EditText contents in place, so the text read next is
                // still what the user typed; an empty field gives an empty string.
                dismiss();
                if(okListenner!=null){
                    okListenner.ok(passward_ed.getText().toString());
                }
            }
        });


        // Closing reports through onOk, a separate method from the submit path, so a listener can
        // tell a close from a submitted password.
        findViewById(vstc.AKCXKJ.client.R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(okListenner!=null){
                    okListenner.onOk();
                }
            }
        });


    }



    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    public interface ActionListenner {
        void onOk();

        void ok(String password);
    }
}
