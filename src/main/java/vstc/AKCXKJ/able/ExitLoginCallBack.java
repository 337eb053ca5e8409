package vstc.AKCXKJ.able;

/**
 * Hears the choice made in a dialog: its type and the button (action code) chosen.
 */
public interface ExitLoginCallBack {
    void exitLogin(int type, int choice);
}
