package vstc.AKCXKJ.bean.reqeust;

/**
 * Body of push/D1/log/show: the logs of one D1 device on one day.
 */
public class D1RequestBean {
    private String userid;
    private String authkey;
    private String date;
    private String uid;

    public D1RequestBean(String userid, String authkey, String date, String uid) {
        this.userid = userid;
        this.authkey = authkey;
        this.date = date;
        this.uid = uid;
    }
}
