package vstc.AKCXKJ.mk.cameraplay.view;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.dialog.WrongPswEditDialog;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.ToastUtils;

public class CameraPlayView extends AbsBaseView
        implements ICameraPlayView,
        View.OnClickListener,
        TakeSpeakDialog.TakeSpeakDialogCallBack,
        AdapterView.OnItemClickListener {
    protected boolean isPower = false;
    protected boolean isAlarmDevice = false;
    protected int screenWidth;
    @SuppressLint("HandlerLeak")
    protected Handler mHandler;
    protected View guideView;
    protected View landView;
    protected boolean isFullSecreen = false;
    protected boolean isCameraFocusView = false;
    protected boolean isCameraEnlargeView = false;
    protected boolean isBackOrent = false;
    protected boolean isOldT = false;
    protected boolean isShowHeiTVSelect = false;
    protected boolean isPictureCameraView = false;//是否是拍照点击的incView
    protected boolean isDB1vView = false;
    protected boolean cancelEcho = false;
    protected boolean isC64sView = false;
    protected TakePresetView mTakePresetView;
    protected TakePanView mTakePanView;
    protected TakeRouteView mTakeRouteView;
    protected View db1ControlView;
    protected ImageButton takeListenBtn, takeVideoBtn, takeSpeakBtn;
    protected ImageButton takeSirenBtn;//db1v新增按钮
    protected ImageButton takeLightBtn;//db1v新增按钮
    protected boolean isSpeaking = false;
    protected boolean humanOpen = false;
    protected boolean humanStatus = false;
    protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;
    private Button circle_take_speak_new_btn;
    private Button circle_take_listen_btn;
    private Button circle_take_video_btn;
    private Button circle_take_siren_btn;
    private Button circle_take_light_btn;
    private OtherCameraAdapter mOtherCameraAdapter;
    private MyCameraPlayVideoSurface videoSurfaceView;
    private MyPanoramaCameraVideoSurface mPanoramaView;
    private int powerValue = -1;
    private int powerStatus = -1;
    protected int privatePosition = 0;
    private String did;
    protected boolean isPan;
    protected boolean isLoaded;
    private WrongPswEditDialog reInputPwdDialog;
    private String signl;
    private String operator;
    private boolean isListenResume;
    private boolean isOpenPresetView;
    protected int sharkNextIndex;

    @Override
    public void cameraHumanStatus(boolean humanOpen, boolean humanStatus) {
        this.humanOpen = humanOpen;
        this.humanStatus = humanStatus;
        // UI changes go through mHandler so they run on the handler's thread; the new values are
        // stored first so the handler reads them.
        Message msg = mHandler.obtainMessage();
        msg.what = 36;
        msg.sendToTarget();
    }

    @Override
    public void update4GStatus(String signl, String operator) {
        this.signl = signl;
        this.operator = operator;
        Message msg = mHandler.obtainMessage();
        msg.what = 39;
        msg.sendToTarget();
    }

    @Override
    public void updatePictureCameraView(boolean isPictureCameraView) {
        this.isPictureCameraView = isPictureCameraView;
    }

    @Override
    public void sharkeChange2next() {
        if (guideView.isShown()) {
            return;
        }
        if (isDB1vView || isSpeaking) {
            return;
        }

        // Both speak buttons must be selected for this check to block the switch; the isSpeaking
        // check above covers the other speaking case.
        if (((takeSpeakBtn.isSelected() && circle_take_speak_new_btn.isSelected()))) {
            //当前正在说话，不跳下一帧
            return;
        }
        if (mOtherCameraAdapter == null) {
            //这里异常情况 ，如果列表没有数据
            return;
        }
        //最后一帧时回到第一帧
        if (sharkNextIndex >= (mOtherCameraAdapter.getCount() - 1)) {
            sharkNextIndex = 0;
        } else {
            sharkNextIndex++;
        }

        // Any open password dialog belongs to the camera being left, so it is closed before
        // switching.
        if (reInputPwdDialog != null && reInputPwdDialog.isShowing()) {
            reInputPwdDialog.cancel();
        }
        // Switches camera through the same path as a list tap, passing null for the parent and the
        // item view.
        onItemClick(null, null, sharkNextIndex, 0);
    }

    @Override
    public void setUid(String uid) {
        this.did = uid;
    }

    /**
     * 判断是不是方向反向的设备
     */
    @Override
    public void setOrientation(boolean isBackOrent) {
        this.isBackOrent = isBackOrent;
    }

    @Override
    public void setCameraName(String cameraName) {
        Message msg = mHandler.obtainMessage();
        msg.what = 2;
        msg.obj = cameraName;
        msg.sendToTarget();
    }

    @Override
    public void setStutaView(int stuta) {
        // Only 1 selects the listen buttons; other values leave them unchanged.
        if (stuta == 1) {
            takeListenBtn.setSelected(true);
            circle_take_listen_btn.setSelected(true);
        }
    }


    @Override
    public void resumeListenStatus(boolean isResume) {
        if (isResume) {
            takeListenBtn.setSelected(true);
            circle_take_listen_btn.setSelected(true);
            // The delayed message is dropped by relase if it has not fired yet.
            mHandler.sendEmptyMessageDelayed(42, 1500);
        }
        this.isListenResume = isResume;
    }

    @Override
    public void showHeiTVSelect(boolean isShow) {
        this.isShowHeiTVSelect = isShow;
    }

    @Override
    public void setStateView(int state) {
        Message msg = mHandler.obtainMessage();
        msg.what = 40;
        msg.arg1 = state;
        msg.sendToTarget();
    }

    @Override
    public void ConfigurationOrientation(boolean isFullscreen) {
        // Returns when already in the requested mode, so the toggle handlers below are never run
        // twice in a row.
        if (isFullscreen == isFullSecreen) {
            return;
        }
        if (isFullscreen) {
            // Reuses the button click handlers so the rotation follows the same path as a user
            // tap.
            onClick(findViewById(R.id.camera_full_screen_btn));
        } else {
            onClick(findViewById(R.id.back_btn_land));
        }
    }

    @Override
    public void setLightState(boolean isOpen) {
        takeLightBtn.setSelected(isOpen);
        circle_take_light_btn.setSelected(isOpen);
    }

    @Override
    public void setSirenState(boolean isOpen) {
        takeSirenBtn.setSelected(isOpen);
        circle_take_siren_btn.setSelected(isOpen);
    }

    @Override
    public void resetPushView() {
        // Buttons that are on are switched off through onClick, so the matching stop logic runs.
        if (takeListenBtn.isSelected()) {
            onClick(takeListenBtn);
        }
        if (circle_take_listen_btn.isSelected()) {
            onClick(circle_take_listen_btn);
        }
        if (takeVideoBtn.isSelected()) {
            onClick(takeVideoBtn);
        }
        if (circle_take_video_btn.isSelected()) {
            onClick(circle_take_video_btn);
        }
        if (takeSpeakBtn.isSelected()) {
            takeSpeakBtn.setSelected(false);
            speakDialogcancel();
        }
        // speakDialogcancel can run twice when both speak buttons were selected.
        if (circle_take_speak_new_btn.isSelected()) {
            circle_take_speak_new_btn.setSelected(false);
            speakDialogcancel();
        }
    }

    @Override
    public void isAlarmDevice(boolean isAlarmDevice) {
        this.isAlarmDevice = isAlarmDevice;
    }

    @Override
    public void showCameraEnlarge(boolean isCameraEnlarge) {
        this.isCameraEnlargeView = isCameraEnlarge;
        mHandler.sendEmptyMessage(16);
    }

    @Override
    public void showCameraFocus(boolean isCameraFocus) {
        this.isCameraFocusView = isCameraFocus;
    }

    @Override
    public void isCameraZoomMul(final boolean isCameraZoomMul) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // landView can be null while the landscape layout is not set, in which case
                // nothing changes.
                if (landView != null) {
                    if (isCameraZoomMul) {
                        landView.findViewById(R.id.rl_fcouslayout_has_zoom).setVisibility(View.VISIBLE);
                        landView.findViewById(R.id.rl_fcouslayout_no_zoom).setVisibility(View.GONE);
                    } else {
                        landView.findViewById(R.id.rl_fcouslayout_has_zoom).setVisibility(View.GONE);
                        landView.findViewById(R.id.rl_fcouslayout_no_zoom).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void updateZoomMultiple(int zoomMultiple) {
        chang_cmd_zoom(zoomMultiple);
    }

    @Override
    public void setCancelEcho(boolean cancelEcho) {
        this.cancelEcho = cancelEcho;
        mHandler.sendEmptyMessage(29);
    }

    @Override
    public void cancelPanView() {
        if (isDB1vView) {
            db1ControlView.setVisibility(View.VISIBLE);
        } else {
            circleCtl(true);
        }
    }

    @Override
    public void cancelRouteView() {
        mTakeRouteView.setVisibility(View.GONE);
        if (isDB1vView) {
            db1ControlView.setVisibility(View.VISIBLE);
        } else {
            circleCtl(true);
        }
    }

    private void getPresetData(String uid) {
        // Skips the request in full screen, while any preset, pan or route panel is shown, while a
        // request is already open, or until a pan device has loaded.
        if (isFullSecreen || (mTakePresetView != null && mTakePresetView.isShown())
                || (mTakePanView != null && mTakePanView.isShown())
                || (mTakeRouteView != null && mTakeRouteView.isShown()) || isOpenPresetView
                || !isPan || !isLoaded) {
            return;
        }
        if (mViewCallBack != null) {
            //通过看有无预置点数据，判断是否要进行预置点获取
            int i = 0;
            // Finds the first of preset slots 1 to 5 with no image. If slots 1 and 2 have files
            // and 3 does not, i is 2 and slot 3 is requested.
            for (i = 0; i < 5; i++) {
                if (((TakePanViewCallBack) mViewCallBack).getPresetBitmapFilePath(i + 1) == null) {
                    break;
                }
            }
            // Set before either branch so further calls return early until fullSetPreset or
            // cancelPresetView clears it.
            isOpenPresetView = true;
            if (i != 5) {
                ((TakePanViewCallBack) mViewCallBack).panSetResetCruise(i + 1);
            } else {
                updatePresetView(uid);
            }
        }
    }

    private void updatePresetView(String uid) {
        // Only runs after getPresetData has opened a request, so stray updates are ignored.
        if (mTakePresetView == null || isFullSecreen || !isOpenPresetView) {

            return;
        }
        List<Map<String, Object>> list = null;
        boolean bitmapIsexsit = false;
        // Collects only slots that have an image; "index" keeps the 1-based slot number, so gaps
        // are preserved.
        for (int i = 0; i < 5; i++) {
            String filePath = ((TakePanViewCallBack) mViewCallBack).getPresetBitmapFilePath(i + 1);
            if (filePath != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("cameraid", uid);
                map.put("filePath", filePath);
                map.put("index", (i + 1));
                list.add(map);
                bitmapIsexsit = true;
            }
        }
        // With no images at all, nothing is shown and the panel state is left as it is.
        if (bitmapIsexsit) {
            if (!mTakePresetView.isShown()) {

                // On first show the control ring is hidden and the panel is cleared before
                // filling; later calls refresh it in place.
                circleCtl(false);
                mTakePresetView.setVisibility(View.VISIBLE);
                mTakePresetView.clearView();
                mTakePresetView.show(list, screenWidth);
                mTakePresetView.setmTakePresetViewCallBack((TakePresetViewCallBack) mViewCallBack);
                ToastUtils.showTopToast(getContext(), getContext().getResources().getString(com.common.R.string.preset_long_guide_text), 1000);
            } else {
                mTakePresetView.update(list, screenWidth);
            }
        }
    }

    public void fullSetPreset() {
        // Clears the request flag so getPresetData may run again after leaving full screen.
        isOpenPresetView = false;
        if (mTakePresetView != null) {
            if (mTakePresetView.isShown()) {
                mTakePresetView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void cancelPresetView() {
        isOpenPresetView = false;
        mTakePresetView.setVisibility(View.GONE);
        if (isDB1vView) {
            db1ControlView.setVisibility(View.VISIBLE);
        } else {
            circleCtl(true);
        }
    }

    @Override
    public void isC64SView(boolean isC64sView) {
        this.isC64sView = isC64sView;
        mHandler.sendEmptyMessage(24);
    }

    @Override
    public void showC64View(boolean c64show) {
        Message msg = mHandler.obtainMessage();
        msg.obj = c64show;
        msg.what = 22;
        msg.sendToTarget();
    }

    @Override
    public void updateC46sWatchPosition(int position) {
        this.privatePosition = position;
    }
    @Override
    public void isPowerDevice(boolean isPower) {
        this.isPower = isPower;
    }

    @Override
    public void isPowerInfo(String power, String powerStatus) {
        // Integer.parseInt throws NumberFormatException on null or non-numeric text. If the second
        // value fails, powerValue is already updated but the handler is not notified. Both values
        // stay -1 until a report parses.
        this.powerValue = Integer.parseInt(power);
        this.powerStatus = Integer.parseInt(powerStatus);
        mHandler.sendEmptyMessage(23);
    }

    @Override
    public void relase() {
        if (isOldT) {
            videoSurfaceView.setBackgroundColor(Color.parseColor("#000000"));
            mPanoramaView.setBackgroundColor(Color.parseColor("#000000"));
            videoSurfaceView.setVisibility(View.GONE);
            mPanoramaView.setVisibility(View.GONE);
        }
        releaseReboot();
        // Drops every pending and delayed message before detaching the callback, so no queued
        // update reaches a released view.
        mHandler.removeCallbacksAndMessages(null);
        setICameraPlayViewCallBack(null);
    }
}
