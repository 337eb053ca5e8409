package vstc.AKCXKJ.bean.results;

/**
 * An abstract: the day (yyyyMMdd) on which a camera has alarm logs.
 */
public class MsgMarkBean {
    private String uid;
    private String date;

    public MsgMarkBean(String uid, String date) {
        this.uid = uid;
        this.date = date;
    }

    public String getUid() {
        return uid;
    }

    public String getDate() {
        return date;
    }
}
