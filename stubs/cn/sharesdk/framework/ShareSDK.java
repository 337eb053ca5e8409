// Stand-in for ShareSDK's entry point (a share service that can't be had here): gives the platform
// of a name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
