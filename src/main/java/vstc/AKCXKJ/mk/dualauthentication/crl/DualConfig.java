/*
 * Static checks that rely on the locale and on per-device string values stored in shared
 * preferences. They decide whether dual authentication is enabled, whether the weak-password
 * notice applies, and whether a device's chip and H.265 settings match. Stored values are compared
 * with "1" or "2" using the literal on the left, so a missing key read as null yields false.
 */
package vstc.AKCXKJ.mk.dualauthentication.crl;

import android.os.Build;

import com.common.util.LanguageUtil;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

public class DualConfig {


    /**
     * Returns false when LanguageUtil.isKRLanguage is true and true otherwise, so it is always the
     * opposite of isKR.
     */
    public static boolean isOpenDualauthentication() {

        if (LanguageUtil.isKRLanguage() || LanguageUtil.isKRLanguage()) {
            return false;
        }
        return true;
    }

    /**
     * True only when the stored dual-authentication value is exactly "2": for example, "2" gives
     * true, while null, "0", "1" or "5" give false. The system and UI versions are read only for
     * the log line.
     */
    public static boolean isShowWeakPwd(String uid) {
        if (uid == null) {
            return false;
        }
        String dualAuthentication = MySharedPreferenceUtil.getDual(BaseApplication.getContext(), uid);
        LogTools.debug("common", "is show weak pwd uid=" + uid + ", dualAuthentication=" + dualAuthentication + ", sysVar=" + MySharedPreferenceUtil.getSystemVer(BaseApplication.getContext(), uid) + ", uiVar=" + MySharedPreferenceUtil.getUIVer(BaseApplication.getContext(), uid));
        boolean result = false;
        if (dualAuthentication != null && !"0".equals(dualAuthentication) && !"1".equals(dualAuthentication)) {
            result = "2".equals(dualAuthentication);
        }
        LogTools.debug("common", "is show weak pwd result=" + result);
        return result;
    }


    public static boolean isKR() {
        return LanguageUtil.isKRLanguage() || LanguageUtil.isKRLanguage();
    }

    //是否是 MStar 或 INGENIC 且支持H265
    public static boolean isMStar(String uid) {
        // Only API level 24 and below can return true; on newer systems the stored values are not
        // read. For example, ic type "INGENIC" with camera_haveh265 "1" gives true on API 24 and
        // false on API 26.
        if (Build.VERSION.SDK_INT <= 24) {
            String icTypeStr = MySharedPreferenceUtil.getDeviceInformation(BaseApplication.getContext(), uid, "camera_ic_type");
            String haveH265 = MySharedPreferenceUtil.getDeviceInformation(BaseApplication.getContext(), uid, "camera_haveh265");
            LogTools.debug("play", "isMStar icType=" + icTypeStr + ", haveH265=" + haveH265);
            if (icTypeStr != null && haveH265 != null && "1".equals(haveH265) && ("MSTAR".equals(icTypeStr) || "INGENIC".equals(icTypeStr))) {
                return true;
            }
        }
        return false;
    }

    //是否是 MStar 或 INGENIC 且当前使用H265
    public static boolean isMStarH265(String uid) {
        // Same rules as isMStar, plus camera_cur_h264_h265 must be "1".
        if (Build.VERSION.SDK_INT <= 24) {
            String icTypeStr = MySharedPreferenceUtil.getDeviceInformation(BaseApplication.getContext(), uid, "camera_ic_type");
            String haveH265 = MySharedPreferenceUtil.getDeviceInformation(BaseApplication.getContext(), uid, "camera_haveh265");
            String curH265 = MySharedPreferenceUtil.getDeviceInformation(BaseApplication.getContext(), uid, "camera_cur_h264_h265");
            LogTools.debug("play", "isMStar icType=" + icTypeStr + ", haveH265=" + haveH265 + ", curH265=" + curH265);
            if (icTypeStr != null && haveH265 != null && "1".equals(haveH265)
                    && curH265 != null && "1".equals(curH265)
                    && ("MSTAR".equals(icTypeStr) || "INGENIC".equals(icTypeStr))) {
                return true;
            }
        }
        return false;
    }
}
