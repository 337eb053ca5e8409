/*
 * Asks the user a yes/no question in a centred, fixed-size dialog and reports the answer through a
 * callback. The constructor builds the whole window: full-screen flags, the layout, 80% of the
 * display in each direction, and no cancelling by Back or outside touch, so only the two buttons
 * close it. Each button first dismisses the dialog and then calls the matching method on the
 * listener given to setOkListenner, if one has been set.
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

public class VoiceApChoiceDialog extends Dialog {

    private Context ctxt;
    /**
     * Receives yes() or no(); it may stay null, in which case a button press only closes the
     * dialog.
     */
    private ActionListenner okListenner;

    private TextView tv_yes,tv_no;

    public VoiceApChoiceDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_ap_choice);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The context must be an Activity or this cast throws. Size is 80% of the default display,
        // e.g. 1080 x 1920 pixels gives 864 x 1536.
        lp.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 0.8);

        window.setAttributes(lp);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_yes = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_yes);
        tv_no = (TextView)findViewById(vstc.AKCXKJ.client.R.id.tv_no);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it closes whether or not a
                // listener is set.
                dismiss();
                if (okListenner != null) {
                    okListenner.yes();
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListenner != null) {
                    okListenner.no();
                }
            }
        });
    }

    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    /**
     * One method is called per button press: yes() for the confirm button, no() for the other.
     */
    public interface ActionListenner {
        void yes();

        void no();
    }
}
