package vstc.AKCXKJ.net.okhttp;

/**
 * Flags shared between the home tabs.
 */
public class FinalConstants {
    /**
     * Whether the home tab bar is scrolled out of view.
     */
    public static boolean radiogroupFlag = false;
}
