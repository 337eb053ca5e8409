/*
 * Empty class with no fields, methods or behaviour of its own.
 */
package vstc.AKCXKJ.mvp.thread;

public class BasePlayer {
}
