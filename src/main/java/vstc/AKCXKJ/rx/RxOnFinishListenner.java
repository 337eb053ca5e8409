package vstc.AKCXKJ.rx;

/**
 * Told once when a piece of work has finished, with its result.
 */
public interface RxOnFinishListenner<T> {
    void onFinish(T t);
}
