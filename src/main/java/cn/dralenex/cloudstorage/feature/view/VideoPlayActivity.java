/*
 * Plays a cloud-stored video group full screen on a GLSurfaceView and offers its download.
 * initInjector reads the license key, H.265 flag and video info from the intent and builds the
 * presenter; initView binds the views, hands the surface to the presenter, shows the cover and
 * disables the controls; initData starts playback. The presenter reports back through playReady,
 * showPlayLoading, updateVideoTimeInfo, playFinished and updateVideoDownloadInfo, while clicks,
 * seek-bar drags and the download button go to its pause, restart, seek and download methods. A
 * checked play checkbox means paused.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.base.BaseActivity;
import cn.dralenex.cloudstorage.common.CSM;
import cn.dralenex.cloudstorage.common.utils.DateUtil;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.feature.contract.VideoPlayContract;
import cn.dralenex.cloudstorage.feature.presenter.VideoPlayPresenter;
import cn.dralenex.cloudstorage.feature.view.adapter.CoverLoaderProxy;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 视频播放
 */
public class VideoPlayActivity extends BaseActivity<VideoPlayContract.Presenter> implements VideoPlayContract.View
        , SeekBar.OnSeekBarChangeListener, DialogInterface.OnDismissListener, View.OnClickListener {

    ImageButton mBtnBack;
    ImageButton mBtnDownload;
    ProgressBar mBarPlayLoading;
    GLSurfaceView mGLSView;
    CheckBox mCbPlay;
    TextView mTvCurrentTime;
    AppCompatSeekBar mBarPlay;
    TextView mTvTotalTime;
    ImageView mImgDefBg;

    private String mLicenseKey;
    private boolean isPlayFinished;
    private boolean isPlayReady;

    DownloadDialog mDownloadDialog;
    PermissionTips mPermissionTips;
    CoverLoaderProxy mCoverLoaderProxy;
    RxPermissions mRxPermissions;

    GroupVideoInfo mGroupVideoInfo;
    /**
     * H.265 videos never show the download button.
     */
    private boolean isH265 =false;
    @Override
    protected void initSystemParams() {
        // The theme from CSM is applied before the base setup and the window is made full screen.
        setTheme(CSM.theme());
        super.initSystemParams();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.cstorage_activity_video_play;
    }

    @Override
    protected void initInjector() {
        mLicenseKey = getIntent().getStringExtra("licenseKey");
        isH265 = getIntent().getBooleanExtra("ish265", false);
        mPresenter = new VideoPlayPresenter(this);
        mGroupVideoInfo = (GroupVideoInfo) getIntent().getSerializableExtra("groupVideoInfo");
        mDownloadDialog = new DownloadDialog(this);
        mRxPermissions = new RxPermissions(this);
        mCoverLoaderProxy = new CoverLoaderProxy();
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnDownload = (ImageButton) findViewById(R.id.btn_download);
        mBarPlayLoading = (ProgressBar) findViewById(R.id.bar_play_loading);
        mGLSView = (GLSurfaceView) findViewById(R.id.GLSView);
        mCbPlay = (CheckBox) findViewById(R.id.cb_play);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mBarPlay = (AppCompatSeekBar) findViewById(R.id.bar_play);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mImgDefBg = (ImageView) findViewById(R.id.img_def_bg);
        // The surface must reach the presenter before initData calls play.
        mPresenter.inject(mGLSView);
        showDefBGImg();
        // Controls stay disabled until the presenter reports ready; passing false keeps the cover
        // image while the spinner is hidden.
        playReady(false);
        showPlayLoading(false, false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtnBack.setOnClickListener(this);
        mBtnDownload.setOnClickListener(this);
        mCbPlay.setOnClickListener(this);
        mDownloadDialog.setOnDismissListener(this);
        mBarPlay.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.play(mGroupVideoInfo, mLicenseKey);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when it is ready and the checkbox is unchecked, so a video the
        // user paused stays paused after returning.
        if (isPlayReady && !mCbPlay.isChecked()) {
            mPresenter.pause(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_back) {
            onBtnBackClicked();
        } else if (vId == R.id.btn_download) {
            onBtnDownloadClicked();
        } else if (vId == R.id.cb_play) {
            onPlayClicked();
        }
    }

    private void showDefBGImg() {
        mImgDefBg.setVisibility(View.VISIBLE);
        String url = mGroupVideoInfo == null ? null : mGroupVideoInfo.getCoverUrl();
        // Both the placeholder and the error image are the default video background.
        mCoverLoaderProxy.loadImage(mImgDefBg, R.drawable.cstorage_bg_video_def, R.drawable.cstorage_bg_video_def, url, 0);
    }

    public void onBtnBackClicked() {
        onBackPressed();
    }

    @SuppressLint("CheckResult")
    public void onBtnDownloadClicked() {
        mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    mPresenter.downloadVideo(mGroupVideoInfo);
                } else {
                    showPermissionTips();
                }
            }
        });
    }

    private void showPermissionTips() {
        // Dialog is built once and reused; cancelling it shows the same no-permission message as
        // an error.
        if (mPermissionTips == null) {
            mPermissionTips = new PermissionTips(this);
            mPermissionTips.setOnCancelClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showErrorMsg(R.string.cstorage_no_permissions_tips);
                }
            });
        }
        mPermissionTips.show(getString(R.string.cstorage_no_permissions_tips));
    }

    public void onPlayClicked() {
        // After playback ends a click restarts from the start and clears the flag; otherwise the
        // checkbox state the click just toggled is the pause flag.
        if (isPlayFinished) {
            mPresenter.restartPlay();
            isPlayFinished = false;
        } else {
            mPresenter.pause(mCbPlay.isChecked());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in seconds, matching the max and progress set by updateVideoTimeInfo.
        String times = DateUtil.secondTimeFormat(progress);
        mTvCurrentTime.setText(times);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.e("----开始拖动----暂停视频");
        // Playback pauses during the drag and the checkbox shows paused; on release the presenter
        // seeks to the bar's position and the checkbox returns to playing.
        mPresenter.pause(true);
        mCbPlay.setChecked(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.e("----结束拖动----");
        mPresenter.draggingPlay(seekBar.getProgress());
        mCbPlay.setChecked(false);
    }

    @Override
    public void playReady(boolean pStatus) {
        isPlayReady = pStatus;
        mCbPlay.setEnabled(pStatus);
        mBarPlay.setEnabled(pStatus);
        // Download is offered only when playback is ready and the video is not H.265.
        mBtnDownload.setVisibility(pStatus&&!isH265 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPlayLoading(boolean loading) {
        showPlayLoading(true, loading);
    }


    /**
     * The one-argument version used by the presenter passes true, so the cover disappears once
     * loading stops; initView passes false to keep it before playback.
     */
    public void showPlayLoading(boolean tryRemoveDef, boolean loading) {
        mBarPlayLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (tryRemoveDef && !loading) {
            mImgDefBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateVideoTimeInfo(int totalTime, int currentTime, int bufferTime) {
        // Max is set before progress because SeekBar clamps progress to the current max.
        mBarPlay.setMax(totalTime);
        mBarPlay.setProgress(currentTime);
        String times = DateUtil.secondTimeFormat(totalTime);
        mTvTotalTime.setText(times);
    }

    @Override
    public void playFinished() {
        // Checking the box and zeroing the bar marks the end, so the next play click goes to
        // restartPlay.
        isPlayFinished = true;
        mCbPlay.setChecked(true);
        mBarPlay.setMax(0);
        mBarPlay.setProgress(0);
    }

    @Override
    public void updateVideoDownloadInfo(boolean hasStart, boolean isError, boolean isEnd, int time, int total) {
        if (!mDownloadDialog.isShowing()) {
            mDownloadDialog.show();
        }
        // The dialog can be dismissed by an outside touch only after failure or completion; the
        // message is the retry text on error, the success text at the end, and the saving text
        // otherwise.
        mDownloadDialog.setCanceledOnTouchOutside(isError || isEnd);
        String msg = getString(isError ? R.string.cstorage_msg_download_failed_retry : (isEnd ? R.string.cstorage_msg_merge_success : R.string.cstorage_msg_merge_savaing_to_local));
        mDownloadDialog.setVisibility(!isError && !isEnd, true);
        mDownloadDialog.setProgress(time, total);
        mDownloadDialog.setMsg(msg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, including after a finished download, asks the presenter to cancel the
        // download.
        mPresenter.cancelDownload();
    }

}
