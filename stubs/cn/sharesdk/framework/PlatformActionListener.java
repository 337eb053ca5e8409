// Stand-in for ShareSDK's PlatformActionListener (a share service that can't be had here): what a
// platform tells the app when a share completes, fails or is cancelled.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
