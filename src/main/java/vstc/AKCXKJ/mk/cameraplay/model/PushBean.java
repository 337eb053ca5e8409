package vstc.AKCXKJ.mk.cameraplay.model;

import java.io.Serializable;

/**
 * One alarm push as the push screen plays it: when it happened, whether the camera recorded it
 * to its TF card, the alarm text and the camera's uid. It travels as the "pushBean" extra.
 */
public class PushBean implements Serializable {
    private String time;
    private String tfcard;
    private String alert;
    private String uid;

    public PushBean(String time, String tfcard, String alert, String uid) {
        this.time = time;
        this.tfcard = tfcard;
        this.alert = alert;
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public String getTfcard() {
        return tfcard;
    }

    public String getAlert() {
        return alert;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "PushBean{time=" + time + ", tfcard=" + tfcard + ", alert=" + alert + ", uid=" + uid + "}";
    }
}
