/*
 * Extends the live-view contract with the push screen's extra panel and a second callback for its
 * actions; PushPlayView keeps this callback in its own field, apart from the one of
 * ICameraPlayView.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import vstc.AKCXKJ.mk.utils.ConstantString;

/**
 * The push screen's view: the live view of ICameraPlayView plus the alarm's text, the choice
 * between live video and the alarm's record, its progress, and the urgent-call entry.
 */
public interface IPushPlayView extends ICameraPlayView {

    /**
     * Registers the push callback; the method shares the nested interface's name.
     */
    void IPushViewCallBakck(IPushViewCallBakck callBack);

    void showUrgentPhone(boolean show);

    void isFromMsgCenter(boolean fromMsgCenter);

    void showTitleSub(boolean showSub);

    void setContent(String deviceName, String deviceNumber, String alert);

    void setVideoType(int type);

    /**
     * In PushPlayView, total becomes the bar's maximum only when it is above zero, and both values
     * are cut to whole numbers.
     */
    void setVideoProgress(float progress, float total);

    void setProgressMax(int max);

    void showCanSelectView(ConstantString.VIDEO_PLAY_TYPE ypt);

    void showYunLoadingView(boolean show);

    void resetLoadingYunView();

    void showVideoLoadingView();

    void isSupportYun(boolean isSuportYun, boolean isToday);

    void isRenewYun(boolean showRenew);

    void tfVideoRecordCallback(float progress, int state);

    void tfVideoUpdateCallback(boolean bUpdate);

    void cloudVideoRecordCallback(int progress, int state);

    void cloudVideoUpdateCallback(boolean bUpdate);

    void msgDeleteSuccess(boolean bSuccess);

    /**
     * Only the panel's buttons, pause switch and seek bar reach these; the urgent-call button goes
     * through the inherited callback instead.
     */
    interface IPushViewCallBakck {
        void switchVideo(ConstantString.VIDEO_PLAY_TYPE ypt);

        void pause(boolean onOrOff);

        void rePlayVideo();

        void updateProgress(float progress);

        void getYunFile();

        void goOpenYun();

        void tfVideoDownload();

        void yunVideoDownload();

        void msgDelete();
    }
}
