package vstc.AKCXKJ.bean.results;

/**
 * The news summary result; change tells that there is news not yet seen.
 */
public class NewInterFaceResult {
    private boolean change;

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
