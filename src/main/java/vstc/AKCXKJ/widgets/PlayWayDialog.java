package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/**
 * Chooses when the home list plays the cameras' video by itself: on Wi-Fi only (0), always (1) or
 * never (2). The choice is kept as "autoplay" and shown in the given text.
 */
public class PlayWayDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private TextView showTv;

    public PlayWayDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_play_way);
        findViewById(R.id.dpw_wifi_tv).setOnClickListener(this);
        findViewById(R.id.dpw_always_tv).setOnClickListener(this);
        findViewById(R.id.dpw_no_tv).setOnClickListener(this);
    }

    public void showDialog(TextView showTv) {
        this.showTv = showTv;
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int autoPlay = id == R.id.dpw_wifi_tv ? 0 : id == R.id.dpw_always_tv ? 1 : 2;
        MySharedPreferenceUtil.putInt(mContext, "autoplay", autoPlay);
        showTv.setText(((TextView) v).getText());
        dismiss();
    }
}
