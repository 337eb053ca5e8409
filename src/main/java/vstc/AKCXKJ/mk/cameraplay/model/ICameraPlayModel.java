/*
 * Lets the live-view screen drive one camera without touching the P2P layer. Setters hand over the
 * camera's uid and login, openLiveStream connects and streams, and the send and set methods turn
 * each control into a camera command. Everything the camera reports comes back through
 * ICameraPlayModelCallBack. CameraPlayModel drops results while no callback is set, so
 * setICameraPlayModelCallBack should come first. An openLiveStream called before setUID is
 * remembered and runs once the uid arrives.
 */
package vstc.AKCXKJ.mk.cameraplay.model;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.bean.RziInfraredDevice;
import vstc.AKCXKJ.mk.cameraplay.view.TakeRouteView;

/**
 * The camera side of the live-view screen: it holds the camera's uid and login, talks to the
 * camera and reports back through ICameraPlayModelCallBack.
 */
public interface ICameraPlayModel {

    /**
     * CameraPlayModel only ever reports NORMAL.
     */
    enum CameraType {
        NORMAL, MP3, BABY
    }

    void setICameraPlayModelCallBack(ICameraPlayModelCallBack callBack);

    void setUID(String uid);

    void setPwd(String pwd);

    void setCUser(String user);

    void setCName(String name);

    void setStatus(int status);

    /**
     * When true, connecting skips the weak-password check that would otherwise send the screen to
     * toRestPwd.
     */
    void setWeakPwdNoCheck(boolean weakPwdNoCheck);

    String getUid();

    String getPwd();

    String getUser();

    String getName();

    /**
     * Must run before sendChangeToOther, whose index counts into the list this reports through
     * getOtherCameraList.
     */
    void initOtherList();

    void openLiveStream();

    void forceOpenLiveStream();

    void closeLiveSteam();

    /**
     * Closes the stream and drops the callback, so nothing is reported afterwards.
     */
    void release();

    void resetPwd(String pwd);

    void sendTakePhoto();

    void savePhoto(Bitmap bitmap);

    void sendTakeVideo(boolean isRecord);

    void sendListen(boolean isListen);

    void sendSpeak(boolean isSpeak, int mod);

    void sendLight(boolean isOpen);

    void sendSiren(boolean isOpen);

    void move2(int direction);

    /**
     * true sends the move code and false the stop code just after it, so each start needs a
     * matching false to halt the camera.
     */
    void sendPanUpCruise(boolean isStart);

    void sendPanDownCruise(boolean isStart);

    void sendPanLeftCruise(boolean isStart);

    void sendPanRightCruise(boolean isStart);

    void sendPanVerticalCruise(boolean isStart);

    void sendPanHorizontalCruise(boolean isStart);

    void sendPanRresetCruise(boolean isStart);

    /**
     * Null when setResetCruise saved no picture for that preset.
     */
    String getPresetBitmapFilePath(int pos);

    void setResetCruise(int id);

    void deletePresetCruise(int id);

    void backRoute(TakeRouteView.CHOICE_TYPE type);

    /**
     * An index outside the list from initOtherList is ignored.
     */
    void sendChangeToOther(int other);

    void setMultiStreamValue(int value);

    void mstarReset();

    void sendPrivacyPosition(boolean isChecked);

    void setC46sWatchPosition(int position);

    void setLaserState(boolean isOpen);

    void getLaserState();

    void sendC34Cmd(int type, int data);

    void zoomMultiple(int mult);

    interface ICameraPlayModelCallBack {
        /**
         * Kilobytes received over the last second or more, for example 153600 bytes in 1000 ms
         * gives "150".
         */
        void videoSpeed(String speed);

        /**
         * CameraPlayModel passes 1 as the second argument and the frame's byte count as the third.
         */
        void videoData(byte[] buf, int length, int offsetSize, int width, int height);

        void cameraType(CameraType type);

        void setStatus(int status);

        void getOtherCameraList(List<Map<String, Object>> data, int index);

        void isVrCamera(boolean vrCamera);

        void isPicturesCamera(boolean picturesCamera);

        /**
         * The control-set code 1 to 7 chosen by CameraPlayModel.layout; a camera with pan/tilt and
         * a light or siren gets 1 whether or not it has audio.
         */
        void is54Camera(int b);

        void isLight(boolean islight);

        void isSiren(boolean isSiren);

        void savePhtoSucess();

        void savePresetPhtoSucess();

        void updateRziDev(List<RziInfraredDevice> devData);

        void updatebaby(String babyToken, String babyBate, String babyRetivity, int current);

        /**
         * CameraPlayModel passes whether ultra HD is offered as the first flag, false as the
         * second and its current quality as def.
         */
        void updateQlity(boolean isSDCard, boolean isTFCard, int def);

        void MStarUpdate(boolean isMStar);

        void updateZoomMultiple(int mulZoom);

        void worngPwd();

        void isDBCamera(boolean isDB);

        void initStutsView(int i);

        void is265Camera(boolean is265Camera);

        void updateCameraState(int i);

        void updateLightState(boolean isOpen);

        void updateSirenState(boolean isOpen);

        void pushResetView();

        void toRestPwd(String uId);

        void cancelEcho(boolean isCancelEcho);

        void isC46s(boolean isC64s);

        void updateC46s(boolean isVisbeler);

        void updateC46sWatchPosition(int watchPostion);

        void isPowerDevice(boolean isPowerDevice);

        void isPowerInfo(String isMcuver, String isPowerInfo);

        void isAlarmDevice(boolean isAlarm);

        void isCameraEnlarge(boolean isCameraEnlarge);

        void isCameraFocus(boolean isCameraFocus);

        void isCameraZoomMul(boolean isZoomEnable);

        void haveMic(boolean isMic);

        void haveHron(boolean isHorn);

        void haveLaser(boolean isLaser);

        void updateLaserState(boolean isLaserOn);

        void haveTfcard(boolean isTfCard);

        void haveYun(boolean isYun);

        void haveLight(boolean isLight);

        void forceLoginOut(String client_name, String last_time);

        void isShareCamera(boolean isShareCamera);

        void isCameraHuman(boolean isCameraHuman);

        void isCameraHumanMotion(boolean isCameraHumanMotion);

        void cameraHumanStatus(boolean humanSwitch, boolean humanStatus);

        void update4GStatus(String signal, String operator);

        void updateFuncationView();
    }
}
