// Stand-in for ShareSDK's Platform (a share service that can't be had here). share() answers on a
// worker thread, as the service does, through the listener: onError when the parameters hold
// nothing to share (a web page without its address, or neither text nor picture), else as the
// user of the platform's client would, set by the system property "sharesdk.answer": complete
// (the default), error or cancel. Each share is logged under the tag "ShareSDK".
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("ShareSDK", name + " share " + params);
                if (listener == null) {
                    return;
                }
                String answer = System.getProperty("sharesdk.answer", "complete");
                if (params.shareType == SHARE_WEBPAGE && isEmpty(params.url)) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("web page share without url"));
                } else if (isEmpty(params.text) && isEmpty(params.imageUrl) && isEmpty(params.url)) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
                } else if (answer.equals("error")) {
                    listener.onError(Platform.this, ACTION_SHARE, new Throwable(name + " refused the share"));
                } else if (answer.equals("cancel")) {
                    listener.onCancel(Platform.this, ACTION_SHARE);
                } else {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        }, "ShareSDK-" + name).start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType = SHARE_TEXT;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "{title=" + title + ", text=" + text + ", url=" + url + ", imageUrl=" + imageUrl + ", shareType=" + shareType + "}";
        }
    }
}
