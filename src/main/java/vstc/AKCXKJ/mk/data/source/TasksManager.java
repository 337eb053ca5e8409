package vstc.AKCXKJ.mk.data.source;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/**
 * The push tasks kept per camera: a camera's expiration time as stored by
 * MySharedPreferenceUtil.saveMqttPushInformation under its uid.
 */
public class TasksManager {

    /** Whether an expiration notice is due for the camera, i.e. a time is stored for it. */
    public boolean getMqttPushTaskNotify(String uid) {
        return !MySharedPreferenceUtil.getMqttPushInformation(BaseApplication.getContext(), uid).isEmpty();
    }

    public MqttPushTask getMqttPushTask(String uid) {
        return new MqttPushTask(MySharedPreferenceUtil.getMqttPushInformation(BaseApplication.getContext(), uid));
    }
}
