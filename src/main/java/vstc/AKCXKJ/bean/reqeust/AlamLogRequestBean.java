package vstc.AKCXKJ.bean.reqeust;

/**
 * Body of push/log/show: the alarm logs of one camera on one day.
 */
public class AlamLogRequestBean {
    private String userid;
    private String authkey;
    private String date;
    private String uid;

    public AlamLogRequestBean(String userid, String authkey, String date, String uid) {
        this.userid = userid;
        this.authkey = authkey;
        this.date = date;
        this.uid = uid;
    }
}
