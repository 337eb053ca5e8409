/*
 * Shows a full-screen result message in brackets that can close itself three seconds after being
 * shown. showDialog stores the auto-close flag and text, then calls the overridden show. That
 * override cancels any pending close task before deciding whether to post a new one, so repeated
 * shows never stack timers.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pay.library.R;

public class VoiceHomeResultDialog extends Dialog {

    private Context mContext;
    private TextView tv_result;
    /**
     * Read by show: true schedules an auto-close, false leaves the dialog open until closed
     * elsewhere.
     */
    private boolean dismiss;
    private Handler mHandler;
    private Runnable mCancelTask;

    public VoiceHomeResultDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.voice_home_result_dialog);

        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = 1.0f;//透明度 0.0f-1.0f。0.0f为完全透明，1.0f为完全不透明
        lp.dimAmount = 0.0f;//阴影层， 0.0f-1.0f
        tv_result = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tv_result);

        setCanceledOnTouchOutside(false);//点击dialog外是否隐藏dialog
        mContext = context;
    }

    /**
     * No-op if the dialog is not showing, so the delayed task is harmless after a manual close.
     */
    public void cancelDialog() {
        if (this.isShowing()) {
            this.cancel();
        }
    }

    public void showDialog(boolean dismiss, String result) {
        this.dismiss = dismiss;
        // Wraps the text in 【 】, for example "on" becomes "【on】".
        tv_result.setText("【" + result + "】");
        this.show();
    }

    @Override
    public void show() {
        super.show();
        // Clears the previous close task first. A show with dismiss false therefore also stops an
        // earlier three-second timer.
        if (mHandler != null) {
            mHandler.removeCallbacks(mCancelTask);
        }
        if (dismiss) {
            // A new Handler() is bound to the looper of the calling thread, which must have one.
            mHandler = new Handler();
            mCancelTask = new Runnable() {
                @Override
                public void run() {
                    cancelDialog();
                }
            };
            // Runs cancelDialog after 3000 ms.
            mHandler.postDelayed(mCancelTask, 3000);
        }
    }
}
