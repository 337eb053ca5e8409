package vstc.AKCXKJ.bean.results;

/**
 * An alarm push message: the camera it is about and its text.
 */
public class PushBean {
    private String uid;
    private String alert_body;

    public PushBean(String uid, String alert_body) {
        this.uid = uid;
        this.alert_body = alert_body;
    }

    public String getUid() {
        return uid;
    }

    public String getAlert_body() {
        return alert_body;
    }
}
