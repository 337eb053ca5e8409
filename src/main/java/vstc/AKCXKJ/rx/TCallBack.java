package vstc.AKCXKJ.rx;

/**
 * Told a result made of two values, such as a time and the label it was chosen by.
 */
public interface TCallBack<T, K> {
    void call(T t, K k);
}
