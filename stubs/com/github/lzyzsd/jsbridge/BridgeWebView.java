/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), which is not served: a WebView
 * whose page and native code call each other's handlers by name. The page calls a native handler
 * by loading bridge://call/NAME?id=ID&data=DATA and gets the answer as
 * javascript:bridge.onAnswer(ID, DATA); native calls reach the page as
 * javascript:bridge.onCall(ID, NAME, DATA) and the page answers with bridge://answer/ID?data=DATA.
 * BridgeWebViewClient reads those addresses.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "bridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> answers = new HashMap<>();
    private int nextId;

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "native_" + (++nextId);
        if (callBack != null) {
            answers.put(id, callBack);
        }
        loadUrl("javascript:bridge.onCall(" + JSONObject.quote(id) + "," + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ")");
    }

    /** Handles a bridge address loaded by the page; false for any other address. */
    boolean handleBridgeUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        final String data = uri.getQueryParameter("data");
        if ("call".equals(uri.getHost())) {
            final String id = uri.getQueryParameter("id");
            BridgeHandler handler = handlers.get(uri.getLastPathSegment());
            if (handler != null) {
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        loadUrl("javascript:bridge.onAnswer(" + JSONObject.quote(id) + "," + JSONObject.quote(answer) + ")");
                    }
                });
            }
        } else if ("answer".equals(uri.getHost())) {
            CallBackFunction callBack = answers.remove(uri.getLastPathSegment());
            if (callBack != null) {
                callBack.onCallBack(data);
            }
        }
        return true;
    }
}
