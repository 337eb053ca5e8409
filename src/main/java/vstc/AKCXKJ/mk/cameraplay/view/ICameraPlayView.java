/*
 * Declares the contract between the live-view screen and its view in both directions: the outer
 * methods push camera state and feature flags into the view, and the nested callback carries the
 * user's actions back. The screen registers that callback through setICameraPlayViewCallBack.
 * PushPlayView implements this contract by way of IPushPlayView.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.bean.RziInfraredDevice;

/**
 * What the live-view screen asks of its view, and (ICameraPlayViewCallBack) what the view hands
 * back to the screen when the user acts.
 */
public interface ICameraPlayView {

    void setICameraPlayViewCallBack(ICameraPlayViewCallBack callBack);

    void setUid(String uid);

    void setCameraName(String cameraName);

    void setOrientation(boolean isBackOrent);

    void setCameraSpeed(String cameraSpeed);

    void setVideoData(byte[] videoData, int decodeTime, int videoSize, int width, int height);

    void showBabyView(boolean needShow);

    void setOtherCameraList(List<Map<String, Object>> list, int currentCameraIndex);

    void setRziDevList(List<RziInfraredDevice> list);

    void updateVrVideoView(boolean isVrCameraView);

    void updatePictureCameraView(boolean isPictureCameraView);

    void update54CameraView(int type);

    void updateLight(boolean isOpen);

    void updateSiren(boolean isOpen);

    void updatePanPopwindow();

    void setBaby(String prod, String devName, String id, int devType);

    void setQuilityText(boolean isSupper, boolean isPixelCurrent, int index);

    void MStarUpdate(boolean isMstar);

    void updateZoomMultiple(int zoomMultiple);

    void showPwdDialog();

    void isDB1View(boolean mode);

    void setStutaView(int stuta);

    void resumeListenStatus(boolean isResume);

    void showHeiTVSelect(boolean isShow);

    void setStateView(int state);

    void setLightState(boolean isOpen);

    void setSirenState(boolean isOpen);

    void resetPushView();

    void setCancelEcho(boolean cancelEcho);

    void isC64SView(boolean isC64sView);

    void showC64View(boolean c64show);

    void updateC46sWatchPosition(int position);

    void isPowerDevice(boolean isPower);

    void isPowerInfo(String power, String powerStatus);

    void relase();

    void cancelPanView();

    void cancelRouteView();

    void cancelPresetView();

    /**
     * The only outer method that answers the screen; every other one here is a one-way
     * notification into the view.
     */
    boolean backIsFullSecreen();

    void ConfigurationOrientation(boolean isFullscreen);

    void sharkeChange2next();

    void isAlarmDevice(boolean isAlarmDevice);

    void showCameraEnlarge(boolean isCameraEnlarge);

    void showCameraFocus(boolean isCameraFocus);

    void isCameraZoomMul(boolean isCameraZoomMul);

    void showMic(boolean isEnable);

    void showHorn(boolean isEnable);

    void showLaser(boolean isEnable);

    void upLaserStateView(boolean isOpen);

    void showTFCardView(boolean istfOpen);

    void showYUNView(boolean isCloudUser);

    void showLinght(boolean isEnable);

    void isShareCamera(boolean isShareCamera);

    void isCameraHuman(boolean human);

    void isCameraHumanMotion(boolean humanMotion);

    void cameraHumanStatus(boolean humanOpen, boolean humanStatus);

    void update4GStatus(String signl, String operator);

    void updateFuncationView();

    /**
     * Actions flow the other way here: the view calls these on the screen. Only checkPermission
     * returns a value, so it is the one call whose answer the view can act on; all the others are
     * fire-and-forget.
     */
    interface ICameraPlayViewCallBack {
        void backFinish();

        void takePhoto();

        /**
         * Overload of takePhoto that hands over a Bitmap, beside the plain takePhoto() that passes
         * none.
         */
        void takePhoto(Bitmap bitmap);

        void takeVideo(boolean isRecord);

        void takeListen(boolean isListener);

        void takeSpeak(boolean isSpeak, int mod);

        boolean checkPermission();

        void takeLight(boolean isOpen);

        void takeSiren(boolean isOpen);

        /**
         * Pan input comes in two shapes: move2 carries a single int direction, while the four
         * sendPan…Cruise methods below each name one direction and take an isStart flag.
         */
        void move2(int direction);

        void sendPanUpCruise(boolean isStart);

        void sendPanDownCruise(boolean isStart);

        void sendPanLeftCruise(boolean isStart);

        void sendPanRightCruise(boolean isStart);

        void changeToOther(int other);

        void saveQulity(int mWhichSelect);

        void mstarReset();

        void openTfCardActivity();

        void openTFVideo();

        void openYunVideo();

        void clickSubBtn(boolean isListenSetting);

        void controlC34(int type, int data);

        void zoomMultiple(int mult);

        void getLaserState();

        void setLaserState1(boolean on);

        void changeFullSecreen(boolean isVerFullSecreen);

        /**
         * Takes the same device type that setRziDevList hands to the view as a list.
         */
        void selectDev(RziInfraredDevice dev);

        void updatePwd(String pwd);
    }
}
