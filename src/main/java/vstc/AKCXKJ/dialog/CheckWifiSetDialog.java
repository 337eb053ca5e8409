/*
 * Shows a full-screen message dialog that cannot be cancelled, with a title and an optional
 * content line that is hidden when empty. reSetContent replaces the texts while the dialog is
 * open. setDismissCall can schedule an automatic close on the main thread, which calls the
 * listener first.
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

import vstc.AKCXKJ.utils.ThreadUtils;

public class CheckWifiSetDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_content;
    private ActionListenner okListenner;
    private Context ctxt;
    private long dismissTime = 0;
    /**
     * Null or empty content hides the content view. The context must be an Activity so the window
     * can be sized to 80% of the screen in each direction.
     */
    public CheckWifiSetDialog(Context ctxt,
                              String title,
                              String content) {
        super(ctxt, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_check_wifiset);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(vstc.AKCXKJ.client.R.id.tv_content);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.MypopwindowAnimStyle);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (((Activity) ctxt).getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_title.setText(title);
        if(content == null || content.equals("")){
            tv_content.setVisibility(View.GONE);
        }else{
            tv_content.setText(content);
        }
    }

    /**
     * Unlike the constructor, this makes the content view visible again, so a view hidden for
     * empty content shows new non-empty text.
     */
    public void reSetContent(String title,
                             String content){
        tv_title.setText(title);
        if(content == null || content.equals("")){
            tv_content.setVisibility(View.GONE);
        }else{
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
    }

    /**
     * A dismissTime of 0 only stores the listener and schedules nothing. Any other value passes a
     * task to ThreadUtils.runOnMainThread together with dismissTime; the task calls the listener
     * if one is set, then dismisses. Each call with a nonzero time schedules another task.
     */
    public void setDismissCall(long dismissTime, ActionListenner okListenner){
        this.okListenner = okListenner;
        this.dismissTime = dismissTime;
        if(this.dismissTime == 0)
            return;
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(okListenner != null)
                    okListenner.dismissCall();
                CheckWifiSetDialog.this.dismiss();
            }
        }, dismissTime);
    }

    public interface ActionListenner {
        void dismissCall();
    }
}
