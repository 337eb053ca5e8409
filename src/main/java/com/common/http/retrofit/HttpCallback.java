package com.common.http.retrofit;

/**
 * Hears how a request of HttpRequest ended, on the main thread: the answer as T (String for the
 * body as it came, else the JSON body read into T), or the error ("code: body", or the failure).
 */
public abstract class HttpCallback<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(String error);
}
