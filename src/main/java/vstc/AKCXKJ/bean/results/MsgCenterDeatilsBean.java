package vstc.AKCXKJ.bean.results;

/**
 * One alarm message of the message centre, as the log paths send it (with "action" read as dz)
 * and as MsgDbHelper stores it.
 */
public class MsgCenterDeatilsBean {
    private String uid;
    private String dz;
    private String type;
    private String tfcard;
    private String date;
    private String fileid;
    private boolean read;

    public MsgCenterDeatilsBean() {
    }

    public MsgCenterDeatilsBean(String uid, String dz, String type, String tfcard, String date, String fileid, boolean read) {
        this.uid = uid;
        this.dz = dz;
        this.type = type;
        this.tfcard = tfcard;
        this.date = date;
        this.fileid = fileid;
        this.read = read;
    }

    public String getUid() {
        return uid;
    }

    public String getDz() {
        return dz;
    }

    public String getType() {
        return type;
    }

    public String getTfcard() {
        return tfcard;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileid() {
        return fileid;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    // Two messages are the same when every stored column matches, so the de-duplication in
    // MsgCenterPresenter drops repeated rows.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MsgCenterDeatilsBean)) {
            return false;
        }
        return toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "MsgCenterDeatilsBean{uid=" + uid + ", dz=" + dz + ", type=" + type + ", tfcard=" + tfcard
                + ", date=" + date + ", fileid=" + fileid + "}";
    }
}
