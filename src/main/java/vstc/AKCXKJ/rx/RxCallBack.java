package vstc.AKCXKJ.rx;

/**
 * Told the result of a piece of work: its data, or an error code and message.
 */
public interface RxCallBack<T> {
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
