package vstc.AKCXKJ.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import vstc.AKCXKJ.client.R;

/**
 * Tells whether the QQ or WeChat client is installed on the phone.
 */
public class PackUtils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    /** With showTip, tells the user when WeChat is not installed. */
    public static boolean isWeixinAvilible(Context context, boolean showTip) {
        boolean installed = isInstalled(context, WEIXIN_PACKAGE);
        if (!installed && showTip) {
            ToastUtils.showToast(context, R.string.share_wechat_not_installed);
        }
        return installed;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
