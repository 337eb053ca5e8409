/*
 * Shows a centred timeout notice after an access-point search and offers two choices, retry the
 * add or leave, through a callback. The constructor sets up a full-screen-flagged window sized to
 * 80% of the display that Back and outside taps cannot cancel, so only the two buttons close it.
 * Each button dismisses the dialog first and then calls reAdd or exit on the listener from
 * setOkListenner when one is set.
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

public class VoiceApSearchTimeOutDialog extends Dialog {

    private Context ctxt;
    /**
     * Receives reAdd() or exit(); when it is null a button press only closes the dialog.
     */
    private ActionListenner okListenner;

    private TextView tv_exit,tv_re_add;

    public VoiceApSearchTimeOutDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_ap_search_timeout);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Requires an Activity context for this cast; e.g. a 720 x 1280 display yields a 576 x
        // 1024 window.
        lp.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 0.8);

        window.setAttributes(lp);

        setCanceledOnTouchOutside(false);
        // With both cancel paths off, the two buttons are the only way out, and they close the
        // dialog even without a listener.
        setCancelable(false);

        tv_exit = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_exit);
        tv_re_add = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_re_add);

        tv_re_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListenner != null) {
                    okListenner.reAdd();
                }
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListenner != null) {
                    okListenner.exit();
                }
            }
        });
    }

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    /**
     * reAdd answers the retry button and exit the leave button; each is called after the dialog is
     * dismissed.
     */
    public interface ActionListenner {
        void reAdd();
        void exit();
    }
}
