package vstc.AKCXKJ.mvp.model;

/**
 * The model of the message tab; the tab loads nothing through it.
 */
public class MessageModel {
}
