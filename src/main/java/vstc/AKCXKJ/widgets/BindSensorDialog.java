/*
 * Full-screen dialog, from the sensor_error layout, that shows one sensor's name and an icon
 * picked from its numeric type, with a confirm button and a cancel icon. The three-argument
 * constructor stores type and name before initViews reads them. Callers then attach an
 * onSelectListennner, which receives OK from the button and CACLE from the icon. The dialog does
 * not dismiss itself in either case.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.BindSmartBean;

public class BindSensorDialog extends Dialog
        implements View.OnClickListener {
     private Context mContext;
    private ImageView iv_dialog_cancle;
    private TextView sensor_name;
    private ImageView sensor_icon;
    private Button sensor_button;
    private ArrayList<BindSmartBean> doorBellLists;
    private LinearLayout idbs_index_container;
    private TextView wifi_restart_tv;
    /**
     * Sensor kind code chosen by the caller. It stays 0 with the one-argument constructor, which
     * falls through to the default icon.
     */
    private int type=0;

    private String name;

    public BindSensorDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.sensor_error);
        mContext = context;
        initViews();
        initValues();
        initListener();
    }

    public BindSensorDialog(Context context, int type, String name) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.sensor_error);
        mContext = context;
        // These two assignments must come before initViews, which sets the name text and icon from
        // them.
        this.type=type;
        this.name=name;
        initViews();
        initValues();
        initListener();
    }

    private void initViews() {
        sensor_name=findViewById(vstc.AKCXKJ.client.R.id.sensor_name);
        sensor_icon=findViewById(vstc.AKCXKJ.client.R.id.sensor_icon);
         sensor_button=findViewById(vstc.AKCXKJ.client.R.id.sensor_button);
        iv_dialog_cancle=findViewById(R.id.iv_dialog_cancle);

        sensor_name.setText(name);
        // Maps type to a drawable: 1 magnetic, 2 gas, 3 smoke, 4 infrared, 7 control, 8 siren, 9
        // shock, 11 curtain. Any other value, such as 0 or 5, falls back to the infrared icon.
        if(type==1){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.magnetic_code);
        }else if(type==3){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.startcode_smoke);
        }else if(type==2){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.gas_code);
        }else if(type==4){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.infrared_code);
        }else if(type==7){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.control_code);
        }else if(type==8){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.siren_code);
        }else if(type==9){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.sensor_shock_icon);
        }else if(type==11){
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.curtain_code);
        }else{
            sensor_icon.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.infrared_code);
        }



    }

    /**
     * Result codes passed to onFinsh: OK (1) from the button and CACLE (3) from the cancel icon.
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
     * Call this after construction, since both views are found in initViews. Each call replaces
     * the previous handlers, and a null listener leaves both taps with no effect.
     */
    public void setOnSelectListenner(final onSelectListennner listenner) {
        sensor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenner != null) {
                    listenner.onFinsh(OK);
                }
            }
        });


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
