/*
 * Full-screen guide dialog for adding a camera over the LAN. It has a know button, a check row and
 * two hint lines. init sets the window full screen at the display height and picks both hints by
 * cameraType: 0 and 1 each pick a pair, and any other value keeps the layout text. Tapping the
 * check row shows the checked icon and stores true under "lannet_guide" through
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

public class LannetGuideDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = "LannetGuideDialog";

    private Context mContext;
    /**
     * Read only by init, to choose the hint strings.
     */
    private int cameraType;

    private ImageView dlg_check_iv;
    private LinearLayout dlg_check_linear;
    private TextView dlg_konw_tv;
    private TextView dlg_hint1_tv;
    private TextView dlg_hint2_tv;

    /**
     * cameraType keeps its default of 0 here, so this constructor shows the type-0 hints.
     */
    public LannetGuideDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.mContext = context;
        init();
    }

    private void init() {

        // The full-screen flag is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(vstc.AKCXKJ.client.R.layout.dialog_lannet_guide);

        // The cast throws ClassCastException when the context is not an Activity.
        Display dp = ((Activity) mContext).getWindowManager().getDefaultDisplay();

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is taken from the default display in pixels and width is MATCH_PARENT, so the
        // dialog fills the screen.
        lp.height = dp.getHeight();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // A touch outside the content cancels the dialog, the same as the know button.
        this.setCanceledOnTouchOutside(true);

        dlg_konw_tv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dlg_konw_tv);
        dlg_check_linear = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.dlg_check_linear);
        dlg_check_iv = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.dlg_check_iv);
        dlg_hint1_tv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dlg_hint1_tv);
        dlg_hint2_tv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dlg_hint2_tv);

        // Both hint lines always change together, so the pair stays consistent for one camera
        // type.
        if (cameraType == 0){
            dlg_hint1_tv.setText(com.common.R.string.lannet_instruction_hint1);
            dlg_hint2_tv.setText(com.common.R.string.lannet_instruction_hint2);
        }else if (cameraType == 1){
            dlg_hint1_tv.setText(com.common.R.string.lannet_instruction_hint1_door);
            dlg_hint2_tv.setText(com.common.R.string.lannet_instruction_hint2_door);
        }

        dlg_konw_tv.setOnClickListener(this);
        dlg_check_linear.setOnClickListener(this);
    }

    public LannetGuideDialog(Context context, int cameraType) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        this.mContext = context;
        // Assigned before init, because init reads cameraType when setting the hints.
        this.cameraType = cameraType;
        init();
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
    public void onClick(View v) {

        switch (v.getId()){
            case vstc.AKCXKJ.client.R.id.dlg_check_linear:
                // The check is only ever set and never cleared; tapping again keeps the icon and
                // writes true again.
                dlg_check_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_white_checked);
                MySharedPreferenceUtil.putBoolean(mContext,"lannet_guide",true);
                break;
            case vstc.AKCXKJ.client.R.id.dlg_konw_tv:
                cancelDialog();
                break;
        }
    }
}
