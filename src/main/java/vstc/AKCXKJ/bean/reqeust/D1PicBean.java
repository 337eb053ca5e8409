package vstc.AKCXKJ.bean.reqeust;

/**
 * Body of push/D1/imgurl: asks for the address of one alarm picture.
 */
public class D1PicBean {
    private String userid;
    private String filename;
    private String authkey;

    public D1PicBean(String userid, String filename, String authkey) {
        this.userid = userid;
        this.filename = filename;
        this.authkey = authkey;
    }
}
