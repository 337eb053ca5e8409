/*
 * Shows a centered dialog after a search times out, offering re-add and retry. It is built in the
 * constructor, and neither a back press nor an outside touch cancels it. Either choice dismisses
 * the dialog before calling the matching ActionListenner method, and with no listener a tap only
 * dismisses it. showDialog and cancelDialog wrap show and cancel for callers.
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

public class SearchTimeOutDialog extends Dialog {
    private Context ctxt;
    private TextView tv_re_add, tv_re_try;
    private LinearLayout ll_help;
    private ActionListenner okListenner;

    public SearchTimeOutDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_search_timeout);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        // This cast needs an Activity context. The width is 90% of the display, so 1080 px gives
        // 972, and the height is left as the window already had it.
        params.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * (0.9));

        window.setAttributes(params);
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_re_add = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_re_add);
        tv_re_try = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_re_try);
        ll_help = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.ll_help);
        tv_re_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListenner != null)
                    okListenner.reAdd();

            }
        });
        tv_re_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListenner != null)
                    okListenner.reTry();
            }
        });


    }

    /**
     * The isShowing check makes this a no-op on a dialog that is not shown.
     */
    public void cancelDialog() {
        if (this.isShowing()) {
            cancel();
        }
    }

    public void showDialog() {
        show();
    }


    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    /**
     * reTry answers tv_re_try and reAdd answers tv_re_add, and both run only after dismiss.
     */
    public interface ActionListenner {
        void reTry();

        void reAdd();
    }


}
