package vstc.AKCXKJ.widgets;

import vstc.AKCXKJ.activity.SCameraSettingMainActivity;

/**
 * What the camera's settings pages ask of the settings screen: to show another page, to show the
 * video page again after its format changed, and that the basic page has the camera's answer.
 */
public interface OnCameraSettingListener {
    void choiceItem(SCameraSettingMainActivity.CHOICEITEM choiceitem);

    void updateVideoFormat();

    void updateSBasicSettingFragmentView();
}
