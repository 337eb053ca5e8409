/*
 * Adds the alarm's own record to the live view. setDate picks the camera and starts a one-minute
 * clock, and switchVideo moves between live video, TF-card playback and the cloud record. Results
 * go to IPushModelCallBack.
 */
package vstc.AKCXKJ.mk.cameraplay.model;

import vstc.AKCXKJ.mk.utils.ConstantString;

/**
 * The camera side of the push screen: the live view of ICameraPlayModel plus the alarm's record
 * (on the TF card or in the cloud), the urgent phone number and the message itself.
 */
public interface IPushPlayModel extends ICameraPlayModel {

    void setIPushModelCallBack(IPushModelCallBack callBack);

    void setDate(PushBean pushBean);

    /**
     * In PushPlayModel, setDate decides between the TF, cloud and no-record cases from these urls,
     * so this call should come first.
     */
    void setYunUrlList(String[] urls, boolean fromMsgCenter, PushBean pushBean, String doorbell, String pushDz,
                       int groupPosition, int childPosition, int tagPosition);

    void switchVideo(ConstantString.VIDEO_PLAY_TYPE type);

    void playBackPause(boolean onOrOff);

    void rePlayVideo();

    void setplayBackVideoProgress(float progress);

    void getYunVideo();

    void tfVideoDownload();

    void yunVideoDownload();

    void msgDelete();

    String getUrgentPhone();

    void saveUrgentPhone(String phone);

    /**
     * Stops the pending isInOneMin(1), and release also calls it.
     */
    void cancelTimer();

    interface IPushModelCallBack {
        void setContent(String deviceName, String deviceNumber, String alert);

        /**
         * 0 while the alarm is under a minute old, and 1 once that minute is over or the alarm
         * time can't be read.
         */
        void isInOneMin(int type);

        void updateVideoProgress(float progress, float total);

        void setYunProgressMax(int max);

        void urgentPhone(boolean visitable);

        void canSelectVideoType(ConstantString.VIDEO_PLAY_TYPE ypt);

        void hasYunVideo(boolean hasIt);

        void noLogin();

        void resetLoadingYunView();

        void resetView();

        void conectFial();

        void isSuportYun(boolean isSuportYun, boolean isToday);

        void showTitleSub(boolean showSub);

        void isRenewYun(boolean showRenew);

        void showDownloadVideoButton(boolean isShow);

        void tfVideoRecordCallback(float progress, int state);

        void tfVideoUpdateCallback(boolean bUpdate);

        void cloudVideoRecordCallback(int progress, int state);

        void cloudVideoUpdateCallback(boolean bUpdate);

        void msgDeleteSuccess(boolean bSuccess);
    }
}
