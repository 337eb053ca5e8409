/*
 * Builds ShareSDK parameters from a ShareBean and sends them through the platform looked up by
 * name. WeChat gets a web-page share with title, text, link and picture. Twitter gets one text
 * joining content and link, plus the picture. The caller's listener is attached before sharing, so
 * it hears the outcome.
 */
package vstc.AKCXKJ.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import vstc.AKCXKJ.bean.reqeust.ShareBean;

/**
 * Shares a ShareBean through ShareSDK: to WeChat friends as a web page, to Twitter as text with
 * the link. The listener hears whether the share completed, failed or was cancelled.
 */
public class ShareSdkUtils {
    private static final String WECHAT = "Wechat";
    private static final String TWITTER = "Twitter";
    private static ShareSdkUtils ins;

    public static synchronized ShareSdkUtils getInstances() {
        if (ins == null) {
            ins = new ShareSdkUtils();
        }
        return ins;
    }

    public void WechatShare(Context context, ShareBean bean, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Web-page type, so the WeChat share carries the link set below along with the title, text
        // and picture.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(bean.getTitle());
        sp.setText(bean.getContent());
        sp.setUrl(bean.getUrl());
        sp.setImageUrl(bean.getPic());
        share(WECHAT, sp, listener);
    }

    public void TwitterShare(Context context, ShareBean bean, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        String text = bean.getContent();
        if (bean.getUrl() != null) {
            // The link follows the content after one space, or stands alone when content is null
            // or empty. For example, "Hi" with link L gives "Hi L", and "" gives "L". With no
            // link, the content is used unchanged.
            text = text == null || text.isEmpty() ? bean.getUrl() : text + " " + bean.getUrl();
        }
        sp.setText(text);
        sp.setImageUrl(bean.getPic());
        share(TWITTER, sp, listener);
    }

    private void share(String name, Platform.ShareParams sp, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(name);
        // The listener is set before share, so the outcome is reported to it.
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }
}
