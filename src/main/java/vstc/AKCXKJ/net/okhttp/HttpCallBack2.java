package vstc.AKCXKJ.net.okhttp;

/**
 * Hears a GET of OkHttpHelper: the body of an HTTP 200 answer, or that it failed.
 */
public interface HttpCallBack2 {
    void onSuccess(String result);

    void onError();
}
