/*
 * Shows a settings screen with two options: the list display mode and the auto-play choice.
 * onCreate inflates the layout, then finds the views, fills their text from stored preferences and
 * finally attaches click handling. That order matters because initValues and initListener both use
 * views found in initViews. The list mode is kept in the private "listtype" preferences under key
 * "type", and the play-way row is visible only in "big" mode. Picking a play way is handed to a
 * PlayWayDialog, which receives the label view.
 */
package vstc.AKCXKJ.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.widgets.PlayWayDialog;

/**
 * 设置
 */
public class SettingActivity extends GlobalActivity implements View.OnClickListener{

    private static final String TAG = "SettingActivity";

    private ImageView as_back_iv;
    private RelativeLayout as_rank_relative;
    private RelativeLayout as_play_way_relative;
    private TextView as_rank_tv;
    private TextView as_play_way_tv;

    private Context mContext;

    private PlayWayDialog playWayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // Set before initValues, because the dialog constructor and both preference helpers use
        // this context.
        mContext = this;

        initViews();
        initValues();
        initListener();
    }

    private void initViews() {

        as_back_iv = (ImageView) findViewById(R.id.as_back_iv);
        as_rank_relative = (RelativeLayout) findViewById(R.id.as_rank_relative);
        as_play_way_relative = (RelativeLayout) findViewById(R.id.as_play_way_relative);
        as_rank_tv = (TextView) findViewById(R.id.as_rank_tv);
        as_play_way_tv = (TextView) findViewById(R.id.as_play_way_tv);
    }

    private void initValues() {

        playWayDialog = new PlayWayDialog(mContext);

        // Nothing stored reads as "big", so a first run shows big-picture mode with the play-way
        // row visible.
        if (getListType().equals("small")) {
            as_rank_tv.setText(getString(com.common.R.string.list_mode));
            as_play_way_relative.setVisibility(View.GONE);
        } else {
            as_rank_tv.setText(getString(com.common.R.string.big_pic_mode));
        }

        // With the default of 2, a value that was never saved shows the no-play label; a stored
        // value other than 0, 1 or 2 leaves the label's layout text.
        int autoPlay = MySharedPreferenceUtil.getInt(mContext,"autoplay",2);
        if (autoPlay == 0){
            as_play_way_tv.setText(mContext.getResources().getString(com.common.R.string.wifi_play));
        }else if(autoPlay == 1){
            as_play_way_tv.setText(mContext.getResources().getString(com.common.R.string.always_play));
        }else if (autoPlay == 2){
            as_play_way_tv.setText(mContext.getResources().getString(com.common.R.string.no_play));
        }
    }

    private void initListener() {

        as_back_iv.setOnClickListener(this);
        as_rank_relative.setOnClickListener(this);
        as_play_way_relative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.as_back_iv:
                finish();
                break;
            // Toggles between "small" and "big". Switching to "small" hides the play-way row;
            // switching to "big" shows it again.
            case R.id.as_rank_relative:
                if (getListType().equals("small")) {
                    as_rank_tv.setText(getString(com.common.R.string.big_pic_mode));
                    setListType("big");
                    as_play_way_relative.setVisibility(View.VISIBLE);
                } else {
                    as_rank_tv.setText(getString(com.common.R.string.list_mode));
                    setListType("small");
                    as_play_way_relative.setVisibility(View.GONE);
                }
                break;
            case R.id.as_play_way_relative:
                // The dialog is created once in initValues and reused on every click; it receives
                // the label view that shows the current choice.
                playWayDialog.showDialog(as_play_way_tv);
                break;
        }
    }

    /**
     * Opens the same private "listtype" file as setListType and returns "big" when the key is
     * absent.
     */
    private String getListType() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("listtype", Context.MODE_PRIVATE);
        return sharedPreferences.getString("type", "big");
    }

    private void setListType(String type) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("listtype", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next getListType call, for example on the next tap
        // of the rank row, already sees the new mode.
        sharedPreferences.edit().putString("type", type).commit();
    }
}
