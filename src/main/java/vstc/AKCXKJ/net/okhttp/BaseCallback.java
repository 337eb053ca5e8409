package vstc.AKCXKJ.net.okhttp;

import okhttp3.Request;

/**
 * Hears how a request of OkHttpHelper ended: the HTTP code and body, or the failure. Called on the
 * client's thread.
 */
public abstract class BaseCallback {
    public void onFailure(Request request, Exception e) {
    }

    public abstract void onResponse(int code, String json);
}
