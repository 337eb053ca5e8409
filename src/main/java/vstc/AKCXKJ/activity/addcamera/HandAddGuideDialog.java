/*
 * Full-screen guide dialog for adding a camera by hand, with a know button and a check row. The
 * window is set full screen and sized to the display height. The description text is chosen by
 * cameraType: 0 and 1 each pick a string, and any other value keeps the layout text. Tapping the
 * check row shows the checked icon and stores true under "handadd_guide" through
 * MySharedPreferenceUtil. Tapping the know button cancels the dialog. The context must be an
 * Activity, because init casts it to read the display.
 */
package vstc.AKCXKJ.activity.addcamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

public class HandAddGuideDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = "HandAddGuideDialog";

    private Context mContext;
    private int cameraType;

    private TextView dhg_konw_tv;
    private ImageView dhg_check_iv;
    private LinearLayout dhg_check_linear;
    private TextView dhg_check_desctiption;

    public HandAddGuideDialog(Context context,int cameraType) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        // Assigned before init, because init reads cameraType to pick the description.
        this.cameraType = cameraType;
        this.mContext = context;
        init();
    }
    /**
     * cameraType keeps its default of 0 here, so this constructor shows the type-0 description.
     */
    public HandAddGuideDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.mContext = context;
        init();
    }

    private void init() {

        // The full-screen flag is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_handadd_guide);

        // The cast throws ClassCastException when the context is not an Activity.
        Display dp = ((Activity) mContext).getWindowManager().getDefaultDisplay();

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is taken from the default display in pixels and width is MATCH_PARENT, so the
        // dialog covers the whole screen.
        lp.height = dp.getHeight();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // A touch outside the content cancels the dialog, as the know button does.
        this.setCanceledOnTouchOutside(true);

        dhg_konw_tv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dhg_konw_tv);
        dhg_check_linear = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.dhg_check_linear);
        dhg_check_iv = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.dhg_check_iv);
        dhg_check_desctiption = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dhg_check_desctiption);

        if (cameraType == 0){
            dhg_check_desctiption.setText(com.common.R.string.handadd_instruction_hint);
        }else if (cameraType == 1){
            dhg_check_desctiption.setText(com.common.R.string.handadd_instruction_hintdoor);
        }

        dhg_konw_tv.setOnClickListener(this);
        dhg_check_linear.setOnClickListener(this);
    }

    /**
     * Cancels only while showing, so repeated calls do nothing.
     */
    public void cancelDialog() {

        if (this.isShowing()) {
            this.cancel();
        }
    }

    public void showDialog() {
        this.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case vstc.AKCXKJ.client.R.id.dhg_konw_tv:
                cancelDialog();
                break;
            case vstc.AKCXKJ.client.R.id.dhg_check_linear:
                // The row only ever sets the check and never clears it; a second tap keeps the
                // icon and writes true again.
                dhg_check_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_white_checked);
                MySharedPreferenceUtil.putBoolean(mContext,"handadd_guide",true);
                break;
        }
    }
}
