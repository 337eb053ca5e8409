/*
 * Screen for a camera's cloud recordings, built on BaseActivity's setup hooks. setContentView
 * inflates the layout and binds the view fields with ButterKnife. onViewClicked handles three
 * buttons: back, buying service for the camera uid taken from the intent, and toggling the
 * calendar.
 */
package vstc.AKCXKJ.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.opgl.decode.GLFrameSurface;

import vstc.AKCXKJ.base.BaseActivity;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.cameraplay.view.MyPictureCameraSurface;
import vstc.AKCXKJ.utils.cloud.CloudButtoClickHelper;
import vstc.AKCXKJ.widgets.CloudCalendarView;

/**
 * The camera's cloud screen: its views are bound by CloudStorageActivity_ViewBinding. A paid
 * purchase announces itself with STATUSRECIVER_ACTION.
 */
public class CloudStorageActivity extends BaseActivity {

    /**
     * Public so that senders and receivers outside this class share the same action string.
     */
    public static final String STATUSRECIVER_ACTION = "vstc.AKCXKJ.cloud.statusreciver";

    /**
     * These fields are package-private and non-final so the generated ButterKnife binding can
     * assign them. They stay null until ButterKnife.bind runs.
     */
    LinearLayout ivNoVideo;
    GLSurfaceView glsurfaceview;
    MyPictureCameraSurface c61sView;
    FrameLayout flVideo;
    Button btnBuyservice;
    LinearLayout llPlayLayout;
    Button btnBack;
    RelativeLayout rlTobar;
    FrameLayout content;
    ImageView imIcon;
    ImageView imIconRight;
    TextView tvDateText;
    LinearLayout activityCloud;
    LinearLayout rlTimeDialog;
    ImageView ivBlur;
    TextView tvTopTime;
    GLFrameSurface vrSurface;
    ImageView zooinImage;
    ImageView zoooutImage;
    CloudCalendarView rlCalendarView;
    ImageView ivCalenBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cloud_storage);
        // Must come after the layout is set, so the views exist when the binding looks them up by
        // id.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListenner() {
    }

    @Override
    public void initData() {
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_buyservice) {
            // The camera uid comes from the launching intent's "uid" extra and is passed on
            // unchanged.
            CloudButtoClickHelper.getInstance().openRechargeCard(this, getIntent().getStringExtra("uid"));
        } else if (id == R.id.iv_calen_btn) {
            // Toggles the calendar: a VISIBLE calendar becomes GONE, while a GONE or INVISIBLE one
            // becomes VISIBLE.
            rlCalendarView.setVisibility(rlCalendarView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
