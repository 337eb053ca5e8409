package vstc.AKCXKJ.bean.results;

import java.util.List;

/**
 * The message filter: the alarm types (dz) and cameras left out of the list, and whether the
 * filter was changed since the list was last loaded.
 */
public class MsgSelectorBean {
    private List<String> offDz;
    private List<String> offUid;
    private boolean change;

    public MsgSelectorBean(List<String> offDz, List<String> offUid, boolean change) {
        this.offDz = offDz;
        this.offUid = offUid;
        this.change = change;
    }

    public List<String> getOffDz() {
        return offDz;
    }

    public List<String> getOffUid() {
        return offUid;
    }

    public boolean isChange() {
        return change;
    }
}
