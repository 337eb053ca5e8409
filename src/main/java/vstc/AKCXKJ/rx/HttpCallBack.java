package vstc.AKCXKJ.rx;

/**
 * Hears a request: onFinish with an HTTP 200 answer, onError with any other answer (code -1 when
 * no answer came).
 */
public interface HttpCallBack {
    void onFinish(JsonBean jsonBean);

    void onError(JsonBean jsonBean);
}
