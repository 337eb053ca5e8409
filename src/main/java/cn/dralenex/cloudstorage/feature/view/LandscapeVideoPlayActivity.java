/*
 * Full-screen landscape player for recorded cloud video that hands fetching, playback and
 * downloads to a presenter and updates its views from the presenter's callbacks. On start it reads
 * uid, license key, timestamp and codec flag from the intent, binds the GL surface to the
 * presenter and asks for a summary. updateSummary sets up the time ruler and calendar. Picking a
 * day in the calendar, dragging the ruler past a day edge, or playFinished all go through
 * selectDatePlay, which stops playback and queries one day; updateGroupVideoInfo then starts it.
 * isPlayReady, set only by playReady, decides whether resume, the tips click and the end of a
 * ruler drag play video or query again.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.base.BaseActivity;
import cn.dralenex.cloudstorage.common.CSM;
import cn.dralenex.cloudstorage.common.utils.DateUtil;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.common.utils.ResourceHelper;
import cn.dralenex.cloudstorage.common.widget.CustomCircleProgressBar;
import cn.dralenex.cloudstorage.common.widget.hcalendar.HCalendarView;
import cn.dralenex.cloudstorage.common.widget.hcalendar.OnHCalendarSelectListener;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.feature.contract.LandscapeVideoPlayContract;
import cn.dralenex.cloudstorage.feature.presenter.LandscapeVideoPlayPresenter;
import cn.dralenex.timeruler.TimeRulerView;
import cn.dralenex.timeruler.bean.OnTimeBarMoveListener;
import cn.dralenex.timeruler.bean.OnTimeBarScaleListener;
import cn.dralenex.timeruler.bean.VideoArea;
import cn.dralenex.timeruler.utils.DateUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Besides being the contract view, the activity listens to calendar selection, ruler drags and
 * zoom, and touches on the GL surface.
 */
public class LandscapeVideoPlayActivity extends BaseActivity<LandscapeVideoPlayContract.Presenter> implements
        LandscapeVideoPlayContract.View, OnHCalendarSelectListener, OnTimeBarMoveListener, View.OnTouchListener, OnTimeBarScaleListener {


    /**
     * View fields are bound by findViewById in initView and are package-private.
     */
    RelativeLayout mRlTimeTips;
    RelativeLayout mRlTop;
    ImageButton mBtnBack;
    ImageButton mBtnDownload;
    CustomCircleProgressBar mBarDownload;
    ProgressBar mBarPlayLoading;
    ImageButton mBtnRenew;
    TextView mTvTime;
    RelativeLayout mRlSelect;
    ImageButton mBtnSelectCancel;
    ImageButton mBtnSelectOk;
    GLSurfaceView mGLSView;
    RelativeLayout mRlBottom;
    HCalendarView mCalendar;
    ImageButton mBtnCalendar;
    TimeRulerView mTimeRuler;
    ImageView mImgZoomIn;
    ImageView mImgZoomOut;

    RxPermissions mRxPermissions;
    /**
     * The two dialogs are created lazily on first use and reused after that.
     */
    DownloadTipsDialog mDownloadTipsDialog;
    PermissionTips mPermissionTips;

    /**
     * Taken from the zoom images' backgrounds in initView, so those backgrounds must be
     * AnimationDrawable or the cast throws.
     */
    private AnimationDrawable mAnimZoomIn;
    private AnimationDrawable mAnimZoomOut;

    TimeDragTips mTimeDragTips;

    private String mUid;
    private String mLicenseKey;

    /**
     * Null when the caller passes no renew intent; initView then hides the renew button.
     */
    private Intent mRenewIntent;

    /**
     * 时间戳秒
     */
    private String inserttime;

    /**
     * Written only by playReady; read by onResume, the drag-tips click and onBarMoveFinish.
     */
    boolean isPlayReady;

    /**
     * playFinished checks this with equals against the current day truncated to local midnight, so
     * the two must hold the same millisecond value to stop there.
     */
    private Date lastDate;//有录像数据的最后一天
    /**
     * Flipped by showOrHideCalendar; starts false, matching a hidden calendar.
     */
    private boolean showCalendar = false;
    /**
     * Uses the default locale and time zone; only formatTime uses it.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Flipped on each touch-down on the GL surface; starts true because both bars begin visible.
     */
    private boolean showAllBar = true;

    /**
     * Once cleared in onBtnSelectOkClicked it is never set back, so the merge tip appears at most
     * once per activity instance.
     */
    private boolean showMultipleFilesMergeTips = true;//第一次显示多文件合并下载的提示

    /**
     * When true, initData, showDownloadBtn and playReady all keep the download button GONE.
     */
    private boolean isH265 = false;

    /**
     * Applies the theme before the base setup, then locks the screen to landscape and hides the
     * status bar.
     */
    @Override
    protected void initSystemParams() {
        setTheme(CSM.theme());
        super.initSystemParams();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.cstorage_activity_landscape_video_play;
    }

    /**
     * Reads every intent extra and creates the presenter. initView and initData both call
     * mPresenter, so they rely on this having run first.
     */
    @Override
    protected void initInjector() {
        inserttime = getIntent().getStringExtra("inserttime");
        mUid = getIntent().getStringExtra("uid");
        mLicenseKey = getIntent().getStringExtra("licenseKey");
        mRenewIntent = getIntent().getParcelableExtra("renewClickIntent");
        mPresenter = new LandscapeVideoPlayPresenter(this);

        mRxPermissions = new RxPermissions(this);

        isH265 = getIntent().getBooleanExtra("ish265", false);
    }

    @Override
    protected void initView() {
        super.initView();

        mRlTimeTips = (RelativeLayout) findViewById(R.id.rl_time_tips);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnDownload = (ImageButton) findViewById(R.id.btn_download);
        mBarDownload = (CustomCircleProgressBar) findViewById(R.id.bar_download);
        mBarPlayLoading = (ProgressBar) findViewById(R.id.bar_play_loading);
        mBtnRenew = (ImageButton) findViewById(R.id.btn_renew);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mRlSelect = (RelativeLayout) findViewById(R.id.rl_select);
        mBtnSelectCancel = (ImageButton) findViewById(R.id.btn_select_cancel);
        mBtnSelectOk = (ImageButton) findViewById(R.id.btn_select_ok);
        mGLSView = (GLSurfaceView) findViewById(R.id.GLSView);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mCalendar = findViewById(R.id.calendar);
        mBtnCalendar = (ImageButton) findViewById(R.id.btn_calendar);
        mTimeRuler = (TimeRulerView) findViewById(R.id.timeRuler);
        mImgZoomIn = (ImageView) findViewById(R.id.img_zoom_in);
        mImgZoomOut = (ImageView) findViewById(R.id.img_zoom_out);

        mAnimZoomIn = (AnimationDrawable) mImgZoomIn.getBackground();
        mAnimZoomOut = (AnimationDrawable) mImgZoomOut.getBackground();

        mTimeRuler.setSelectTimeArea(60 * 1000L, 30 * 60 * 1000L);//刻度尺默认选择区间 1分钟 - 30分钟

        int attr2Color = ResourceHelper.attr2Color(this, R.attr.cstorage_theme_color);
        mCalendar.setColor(0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF, attr2Color, 0xFF524B42);

        // Renew is offered only when the caller supplied an intent to launch.
        mBtnRenew.setVisibility(mRenewIntent == null ? View.INVISIBLE : View.VISIBLE);

        // The presenter gets the surface before anything is played. playReady(false) then hides
        // the download button and shows the drag tips as a no-video prompt.
        mPresenter.inject(mGLSView);
        playReady(false);
        showPlayLoading(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mGLSView.setOnTouchListener(this);
        mCalendar.setOnHCalendarSelectListener(this);
        mTimeRuler.setOnTimeBarMoveListener(this);
        mTimeRuler.setOnTimeBarScaleListener(this);
    }

    @Override
    protected void initData() {
        // H.265 playback never offers download, so the button is removed before any data arrives.
        if(isH265){
            mBtnDownload.setVisibility(View.GONE);
        }

        mTvTime.setText(DateUtils.getDateTime(mTimeRuler.getCurrentTimeMillis()));

        // The answer comes back through updateSummary.
        mPresenter.querySummary(mUid, mLicenseKey, inserttime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on every pause, whatever the state. onResume undoes this only under its own
        // conditions.
        mPresenter.pause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when a day is loaded and no download range is being picked, so range
        // selection stays paused across a trip to the background.
        if (isPlayReady && !mTimeRuler.isShowSelectTimeArea() ) {
            mPresenter.pause(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter free its playback resources.
        mPresenter.release();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mRlSelect.getVisibility() == View.VISIBLE) {
                return false;
            }

            showAllBar = !showAllBar;
            showOrHideBar(showAllBar);
        }

        Logger.e("GL播放屏幕点击 showAllBar = " + showAllBar + " event.getAction() = " + event.getAction());

        return false;
    }

    public void onBtnBackClicked(View view) {
        onBackPressed();
    }

    /**
     * If the renew activity cannot be started, the exception is only logged.
     */
    public void onBtnRenewClicked(View view) {
        if (mRenewIntent != null) {
            try {
                startActivity(mRenewIntent);
            } catch (Exception e) {
                Logger.e(e, "续费界面跳转失败 mRenewIntent = " + mRenewIntent);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void onBtnDownloadClicked(View view) {
        mRxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            download();
                        } else {
                            showPermissionTips();
                        }
                    }
                });
    }

    /**
     * Built on first use. Its cancel button opens the download tips dialog with the same
     * no-permission text.
     */
    private void showPermissionTips() {
        if (mPermissionTips == null) {
            mPermissionTips = new PermissionTips(this);
            mPermissionTips.setOnCancelClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDownloadTipsDialog(true, getString(R.string.cstorage_no_permissions_tips));
                }
            });
        }
        mPermissionTips.show(getString(R.string.cstorage_no_permissions_tips));
    }

    /**
     * Starts no download. It switches to range-selection mode: playback paused, calendar and top
     * bar hidden, OK/Cancel bar and ruler selection area shown. The real request is made in
     * onBtnSelectOkClicked.
     */
    private void download() {
        mPresenter.pause(true);
        showPlayLoading(false);

        mBtnCalendar.setVisibility(View.GONE);
        mCalendar.showOrHide(false);
        mRlTop.setVisibility(View.GONE);
        mRlSelect.setVisibility(View.VISIBLE);
        mTimeRuler.showSelectTimeArea(true);
        showDownloadTipsDialog(true, getString(R.string.cstorage_msg_select_download_tips));
    }

    /**
     * Tapping the progress ring asks whether to cancel. false is passed as the dialog's first
     * argument, unlike the complete/failed messages.
     */
    public void onBarDownloadClicked(View view) {
        showDownloadTipsDialog(false, getString(R.string.cstorage_msg_cancel_download));
    }

    /**
     * One dialog serves every message. Its confirm button always dismisses and calls
     * cancelDownload, including after a complete or failed message.
     */
    private void showDownloadTipsDialog(boolean isDownloadCompleteOrFailed, String message) {
        if (mDownloadTipsDialog == null) {
            mDownloadTipsDialog = new DownloadTipsDialog(this);
            mDownloadTipsDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) dialog.dismiss();
                    cancelDownload();
                }
            });
        }
        mDownloadTipsDialog.showMsg(isDownloadCompleteOrFailed, message);
    }

    /**
     * Puts the download button back and hides the progress ring before telling the presenter.
     */
    private void cancelDownload() {
        showDownloadBtn(true);
        mPresenter.cancelDownload();
    }

    /**
     * Leaves selection mode without downloading. It resumes playback and restores the top bar,
     * calendar button and download button.
     */
    public void onBtnSelectCancelClicked(View view) {
        mPresenter.pause(false);

        mBtnCalendar.setVisibility(View.VISIBLE);
        mRlTop.setVisibility(View.VISIBLE);
        showDownloadBtn(true);
        mRlSelect.setVisibility(View.GONE);
        mTimeRuler.showSelectTimeArea(false);
    }

    /**
     * Leaves selection mode and starts the download. The progress ring replaces the download
     * button until updateVideoDownloadInfo or a cancel restores it.
     */
    public void onBtnSelectOkClicked(View view) {
        mPresenter.pause(false);
        mBtnCalendar.setVisibility(View.VISIBLE);
        mRlTop.setVisibility(View.VISIBLE);
        mRlSelect.setVisibility(View.GONE);
        showDownloadBtn(false);

        // Ruler times are milliseconds and the presenter takes whole seconds. For example,
        // 1,700,000,123,456 ms becomes 1,700,000,123 s.
        long startTime = mTimeRuler.getSelectStartTime() / 1000L;//秒
        long endTime = mTimeRuler.getSelectEndTime() / 1000L;//秒

        mTimeRuler.showSelectTimeArea(false);
        // The presenter returns a count. Above 1 triggers the one-time note that several files
        // will be merged.
        int downloadCount = mPresenter.downloadVideo(startTime, endTime);
        if (showMultipleFilesMergeTips && downloadCount > 1) {
            showMultipleFilesMergeTips = false;
            showDownloadTipsDialog(true, getString(R.string.cstorage_msg_download_merge_tips));
        }
    }

    /**
     * show=true shows the button, unless the stream is H.265, and hides the ring. show=false hides
     * the button and shows the ring.
     */
    private void showDownloadBtn(boolean show) {
        mBtnDownload.setVisibility(!show || isH265 ? View.GONE : View.VISIBLE);
        mBarDownload.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void onBtnCalendarClicked(View view) {
        showOrHideCalendar();
    }

    private void showOrHideCalendar() {
        showCalendar = !showCalendar;
        mCalendar.showOrHide(showCalendar);
    }

    /**
     * Built on first use over mRlTimeTips. A click does nothing during range selection. When ready
     * it hides the tips and resumes. Otherwise it queries the ruler's current day again.
     */
    private void showTimeDragTips(boolean show) {
        if (mTimeDragTips == null) {
            mTimeDragTips = new TimeDragTips(mRlTimeTips);
            mTimeDragTips.setOnTimeDragTipsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTimeRuler.isShowSelectTimeArea()) { // 下载选择区间显示时点击无效
                        return;
                    }

                    if (isPlayReady) {
                        showTimeDragTips(false);
                        mPresenter.pause(false);
                    } else {
                        Date currentDate = new Date(mTimeRuler.getCurrentTimeMillis());
                        playNextDayVideos(currentDate);
                    }
                }
            });
        }
        if (show) {
            mTimeDragTips.show();
        } else {
            mTimeDragTips.dismiss();
        }
    }

    /**
     * Does nothing until showTimeDragTips has created the tips.
     */
    private void setTimeDragTips(boolean isDragStart, boolean isLeft, String time) {
        if (mTimeDragTips != null) {
            mTimeDragTips.setTime(isDragStart, isLeft, time);
        }
    }

    //--------------------------------------------------------------

    @Override
    public void onHCalendarSelected(boolean isLastMonth, Date date) {
        if (isLastMonth) showOrHideCalendar();
        selectDatePlay(date);
    }

    /**
     * Queries the date it is given. The presenter answers through updateGroupVideoInfo.
     */
    private void playNextDayVideos(Date date) {
        mPresenter.queryGroupVideoInfo(mUid, mLicenseKey, date);
    }

    /**
     * Stops playback and marks not ready, which shows the tips. It then moves the ruler and label
     * to the date and highlights it in the calendar before querying, so the views point at the new
     * day while the query runs.
     */
    private void selectDatePlay(Date date) {
        mPresenter.stop(true);
        playReady(false);

        long timeMillis = date.getTime();
        mTimeRuler.setCurrentTimeMillis(timeMillis);


        String time = formatTime(timeMillis);
        mTvTime.setText(time);

        mCalendar.selectDate(date, false);
        playNextDayVideos(date);
    }

    //--------------------------------------------------------------
    @Override
    public void onBarMoving(boolean isOutsideDrag, boolean isLeftDrag, long currentTimeMillis) {
        Logger.e("---拖动中---- isOutsideDrag = %s isLeftDrag = %s ", isOutsideDrag, isLeftDrag);
        String time = formatTime(currentTimeMillis);
        mTvTime.setText(time);

        if (isOutsideDrag || !TimeDragTips.isPause(mTimeDragTips)) {
            setTimeDragTips(false, isLeftDrag, time);
        }
    }

    @Override
    public void onBarMoveStart(long currentTimeMillis) {
        Logger.e("----开始拖动----暂停视频");
        mPresenter.pause(true);
        showTimeDragTips(true);
        setTimeDragTips(true, false, "");
    }

    @Override
    public void onBarMoveFinish(long currentTimeMillis) {
        String time = formatTime(currentTimeMillis);
        Logger.e("----结束拖动---- time = " + time);
        mTvTime.setText(time);


        if (isPlayReady) {
            showTimeDragTips(false);
            setTimeDragTips(false, false, "");
            mPresenter.draggingPlay((int) (currentTimeMillis / 1000));//结束拖动 从该时间点(秒)继续播放
        } else {
            showTimeDragTips(true);//没有视频数据时显示提示
            setTimeDragTips(true, false, "");
        }

    }

    @Override
    public void onMoveToLastDay(long dateTimeMillis) {
        Logger.e("----拖动到上一天---- time = " + DateUtil.formatDate(new Date(dateTimeMillis), "yyyy-MM-dd HH:mm:ss"));
        selectDatePlay(new Date(dateTimeMillis));
    }

    @Override
    public void onMoveToNextDay(long dateTimeMillis) {
        Logger.e("----拖动到下一天---- time = " + DateUtil.formatDate(new Date(dateTimeMillis), "yyyy-MM-dd HH:mm:ss"));
        selectDatePlay(new Date(dateTimeMillis));
    }

//--------------------------------------------------------------

    @Override
    public void onZoomStart(boolean isZoomIn) {
        Logger.e("onZoomStart  isZoomIn = " + isZoomIn);
        timeBarZoom(false, isZoomIn);
    }

    @Override
    public void onMaxScale() {

    }

    @Override
    public void onMinScale() {

    }

    @Override
    public void onZoomEnd(boolean isZoomIn) {
        Logger.e("onZoomEnd  isZoomIn = " + isZoomIn);
        timeBarZoom(true, isZoomIn);
    }


    @Override
    public void updateSummary(int year, List<Date> dates, long startPlayTimeMillis, long endPlayTimeMillis) {
        mTimeRuler.setTimeRange(startPlayTimeMillis, endPlayTimeMillis);
        mTimeRuler.setCurrentTimeMillis(endPlayTimeMillis);
        Logger.e("----设置时间轴 updateSummary= " + DateUtil.formatDate(new Date(endPlayTimeMillis), "yyyy-MM-dd HH:mm:ss"));

        lastDate = dates.get(dates.size() - 1);//有录像数据的最后一天
        mCalendar.initCalendar(year, lastDate);
        mCalendar.setSchemesByDate(dates);
        mCalendar.selectLastDate();//每次进入选中有录像最后一天
    }

    @Override
    public void updateGroupVideoInfo(GroupVideoInfo groupVideoInfo, int startPlayTimePoint, long startPlayTimeMillis, VideoArea videoArea) {
        long currentTimeMillis = startPlayTimePoint * 1000L;
        Date date = new Date(currentTimeMillis);
        Logger.e("----播放新一天的视频---- startPlayTimePoint = " + DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss")
        +"----startPlayTimeMillis = "+DateUtil.formatDate(new Date(startPlayTimeMillis),"yyyy-MM-dd HH:mm:ss"));
        mTimeRuler.setCurrentTimeMillis(currentTimeMillis);
        Logger.e("----设置时间轴 updateGroupVideoInfo= " + DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        mTimeRuler.setVideoArea(videoArea);
        mPresenter.startPlay(groupVideoInfo,startPlayTimePoint);
    }

    @Override
    public void playReady(boolean isPlayReady) {
        this.isPlayReady = isPlayReady;
        mBtnDownload.setVisibility(isPlayReady && !isH265 ? View.VISIBLE : View.GONE);

        showTimeDragTips(!isPlayReady);
        setTimeDragTips(!isPlayReady, true, "");
    }

    @Override
    public void showPlayLoading(boolean show) {
        mBarPlayLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateVideoTimeInfo(int index, int totalPointTime, int currentPointTime) {
        //currentPointTime 秒
        mTvTime.setText(formatTime(currentPointTime * 1000L));
        long currentTimeMillis = currentPointTime * 1000L;
        mTimeRuler.setCurrentTimeMillis(currentTimeMillis);
        Logger.e("----设置时间轴 updateVideoTimeInfo= " + DateUtil.formatDate(new Date(currentTimeMillis), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void playFinished() {
        //播放结束，开始下一天的视频
        //1.获取当前时间
        //2.判断是否最后一天
        //3.不是最后一天，+1天播放；是最后一天，不做处理

        Logger.e("---一天视频播放结束了，开始下一天----");

        // Goes by the ruler position, which updateVideoTimeInfo keeps in step with playback.
        long currentTimeMillis = mTimeRuler.getCurrentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentTimeMillis));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Truncating to local midnight makes any time in the last recorded day match lastDate, so
        // playback stops there.
        if (calendar.getTime().equals(lastDate)) {//最后一天不处理
            return;
        }

        //下一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        // Calendar is lenient, so adding 1 to the last day of a month rolls over to the 1st of the
        // next month.
        selectDatePlay(calendar.getTime());
    }

    @Override
    public void updateVideoDownloadInfo(boolean isStart, boolean isFailed, boolean isComplete, int progress, int maxProgress) {
        if (isStart) {
            mBarDownload.setMaxProgress((progress == maxProgress) ? 100 : maxProgress);
            mBarDownload.setProgress((progress == maxProgress) ? 99 : progress);
        } else if (isComplete) {
            mBarDownload.setMaxProgress(maxProgress);
            mBarDownload.setProgress(maxProgress);
        }

        if (isFailed || isComplete) {
            showDownloadTipsDialog(true, isFailed ? getString(R.string.cstorage_msg_download_failed_retry) : getString(R.string.cstorage_msg_merge_success));
            showDownloadBtn(true);
        }
    }

    //--------------------------------------------------------------

    private String formatTime(long timeMillis) {
        // The long is boxed and formatted as epoch milliseconds in the default time zone.
        return format.format(timeMillis);
    }

    /**
     * On finish, both animations stop and both images hide. On start, zoom-in plays the zoom-out
     * image and zoom-out plays the zoom-in image. The isRunning check stops a running animation
     * from being restarted.
     */
    private void timeBarZoom(boolean isZoomFinish, boolean isZoomIn) {
        if (isZoomFinish) {
            if (mAnimZoomIn != null) mAnimZoomIn.stop();
            if (mAnimZoomOut != null) mAnimZoomOut.stop();
            mImgZoomIn.setVisibility(View.GONE);
            mImgZoomOut.setVisibility(View.GONE);
            return;
        }

        if (isZoomIn) {
            if (mAnimZoomOut != null && !mAnimZoomOut.isRunning()) {
                mAnimZoomOut.start();
                mImgZoomOut.setVisibility(View.VISIBLE);

                // Hides the hint 350 ms later even if no zoom-end callback arrives.
                mImgZoomOut.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimZoomOut.stop();
                        mImgZoomOut.setVisibility(View.GONE);
                    }
                }, 350);
            }
        } else {
            if (mAnimZoomIn != null && !mAnimZoomIn.isRunning()) {
                mAnimZoomIn.start();
                mImgZoomIn.setVisibility(View.VISIBLE);

                mImgZoomIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimZoomIn.stop();
                        mImgZoomIn.setVisibility(View.GONE);
                    }
                }, 350);
            }
        }
    }

    /**
     * Visibility changes before the animations start, so the exit animation runs on views already
     * marked GONE.
     */
    private void showOrHideBar(boolean showAll) {
        int visibility = showAll ? View.VISIBLE : View.GONE;
        mRlTop.setVisibility(visibility);
        mRlBottom.setVisibility(visibility);

        Animation animTop = AnimationUtils.loadAnimation(this, showAll ? R.anim.cstorage_top_enter_anim : R.anim.cstorage_top_exit_anim);
        Animation animBottom = AnimationUtils.loadAnimation(this, showAll ? R.anim.cstorage_pop_enter_anim : R.anim.cstorage_pop_exit_anim);
        mRlTop.startAnimation(animTop);
        mRlBottom.startAnimation(animBottom);
    }

}
