package vstc.AKCXKJ.rx;

/**
 * The answer of a post: onFinish for a 200 answer, onError for any other answer or none.
 */
public interface HttpCallBack {
    void onFinish(JsonBean jsonBean);

    void onError(JsonBean jsonBean);
}
