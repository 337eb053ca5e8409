package vstc.AKCXKJ.utils;

/**
 * Hands a string back to the caller, e.g. a push token fetched on a worker thread.
 */
public interface StringCall {
    void onCall(String value);
}
