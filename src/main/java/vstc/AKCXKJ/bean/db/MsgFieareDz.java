package vstc.AKCXKJ.bean.db;

/**
 * A stored filter row: whether messages of one alarm type (dz) are shown.
 */
public class MsgFieareDz {
    private int id;
    private long time;
    private String dz;
    private boolean check;

    public MsgFieareDz() {
    }

    public MsgFieareDz(long time, String dz, boolean check) {
        this.time = time;
        this.dz = dz;
        this.check = check;
    }

    public String getDz() {
        return dz;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
