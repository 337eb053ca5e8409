package vstc.AKCXKJ.push;

/**
 * A file that came with a push, kept in PushMessage's list until it is cleared.
 */
public class PushFileMessage {
}
