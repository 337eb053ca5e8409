/*
 * Full-screen dialog built from the sensor_add layout whose only wired control is the cancel icon.
 * Either constructor inflates the layout before looking up views. The caller then registers an
 * onSelectListennner through setOnSelectListenner to learn when that icon is tapped. The dialog
 * does not close itself on that tap; the caller decides.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.BindSmartBean;

public class AddSensorDialog extends Dialog
        implements View.OnClickListener {
    private static final String TAG = "BindWifiDialog";
    private Context mContext;
    private ImageView iv_dialog_cancle;
    private ImageView imageView1;
    private TextView dd_set_tv;
    private ArrayList<BindSmartBean> doorBellLists;
    private LinearLayout idbs_index_container;
    private TextView wifi_restart_tv;

    /**
     * Defaults to "D1" when the one-argument constructor is used; the two-argument constructor
     * overwrites it before the views are set up.
     */
    private String type="D1";

    public AddSensorDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before initViews, because findViewById only searches the current
        // content view.
        setContentView(vstc.AKCXKJ.client.R.layout.sensor_add);
        mContext = context;
        initViews();
        initValues();
        initListener();
    }


    public AddSensorDialog(Context context,String type) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.sensor_add);
        mContext = context;
        this.type=type;
        initViews();
        initValues();
        initListener();
    }

    private void initViews() {
        imageView1=findViewById(R.id.imageView1);
        iv_dialog_cancle=findViewById(R.id.iv_dialog_cancle);
    }

    /**
     * Result codes handed to onFinsh; the cancel icon passes CACLE, which is 3.
     */
    public static int CACLE = 3;
    public static int RESTART = 2;
    public static int OK = 1;


    public void cancelDialog() {
        if (this.isShowing()) {
            this.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public interface onSelectListennner {
        void onFinsh(int position);
    }

    /**
     * Must be called after construction, since iv_dialog_cancle is only found in initViews. A
     * second call replaces the earlier click handler, and a null listener makes the tap do
     * nothing.
     */
    public void setOnSelectListenner(final onSelectListennner listenner) {



        iv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenner != null) {
                    listenner.onFinsh(CACLE);
                }
            }
        });

    }

    private void initListener() {
          }

    private void initValues() {
         }
}
