package vstc.AKCXKJ.net.okhttp;

/**
 * The answer of a plain GET: the body on success, or nothing on a failed or non-2xx call.
 */
public interface HttpCallBack2 {
	void onSuccess(String result);

	void onError();
}
