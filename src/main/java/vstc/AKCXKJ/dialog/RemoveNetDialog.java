/*
 * Shows a full-screen-themed dialog with one remove action, and all of it is built in the
 * constructor. Tapping remove dismisses the dialog and then calls the ok callback set through
 * setOkListenner.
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

public class RemoveNetDialog extends Dialog {
    private Context ctxt;
    private TextView tv_remove;


    private ActionListenner okListenner;

    public RemoveNetDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_remove_net);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        // The context is cast to Activity, so this dialog must be constructed with an Activity. On
        // a 1080x1920 display, the window becomes 864x1536.
        params.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * (0.8));
        params.height = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * (0.8));
        window.setAttributes(params);
        this.setCanceledOnTouchOutside(false);
        // Both outside touches and back presses are blocked, so the remove text is the only
        // control in this class that closes the dialog.
        setCancelable(false);
        tv_remove = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_remove);
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListenner != null)
                    okListenner.ok();
            }
        });
    }


    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    /**
     * This callback takes no arguments and fires only after the remove tap has dismissed the
     * dialog.
     */
    public interface ActionListenner {
        void ok();
    }


}
