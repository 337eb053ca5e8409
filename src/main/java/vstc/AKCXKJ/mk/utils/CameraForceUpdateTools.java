/*
 * Checks a camera's firmware version string and, for a narrow set of versions, asks the server for
 * a firmware package and tells the device to upgrade. An upgrade is attempted at most once per
 * device per hour; the time of the last attempt is kept in shared preferences under
 * `deviceForceUpdateFirmwareTime`. After an upgrade command it broadcasts
 * `ConstantString.FORCE_UPDATE_FIRMWARE` with the device uid. It also holds a separate three-part
 * version comparison.
 */
package vstc.AKCXKJ.mk.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Locale;

import org.json.JSONObject;

import vstc.AKCXKJ.net.WebData;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

import vstc2.nativecaller.NativeCaller;

public class CameraForceUpdateTools {

    static public void forceUpdateVstdTo113(final Context context, final String uid, final String cver) {

        // All parsing, the HTTP request and the native upgrade call run on a shared pool thread,
        // so the caller returns at once.
        ThreadPoolExecutorFactory.getCommonThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String clt = cver.replace("\"", "");
                String[] cvers = clt.split("\\.");
                String lastTime = MySharedPreferenceUtil.getDeviceInformation(context, uid, "deviceForceUpdateFirmwareTime");
                // at most one forced update per device per hour
                if (cvers.length > 3 && cvers[cvers.length - 1].matches("\\d+") &&
                        Integer.valueOf(cvers[cvers.length - 1]) < 113 && Integer.valueOf(cvers[cvers.length - 1]) >= 105 &&
                        (lastTime.equals("") || System.currentTimeMillis() - Long.valueOf(lastTime) > 1 * 60 * 60 * 1000)) {


                    Log.e("ver", "system version" + cver);
                    String country = "";
                    try {
                        // The second part must be 53 and the third must be 75, 133 or 203.
                        // Anything else, or a part that fails to parse, ends the run silently
                        // without recording a time.
                        if (!(Integer.valueOf(cvers[1]) == 53)) {
                            return;
                        }
                        if ((Integer.valueOf(cvers[2]) == 75) || Integer.valueOf(cvers[2]) == 133 || Integer.valueOf(cvers[2]) == 203) {
                            country = Locale.getDefault().getCountry();
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                    String result = WebData.sendHttpMessge("firmware","firmware", cver, country);
                    Log.e("ver", "system result" + result);
                    try {
                        JSONObject jobj = new JSONObject(result);
                        String name = jobj.optString("name");
                        String download_file = jobj.optString("download_file");
                        String download_server = jobj.optString("download_server");
                        LogTools.d("forceUpdateVstdTo113","cver"+cver+"=====>"+name);

                        // A blank name, file or server aborts before the timestamp is saved, so
                        // the next call retries without waiting an hour.
                        if (name.trim().length() == 0 || download_file.trim().length() == 0 || download_server.trim().length() == 0) {
                            return;
                        }
                        NativeCaller.UpgradeFirmware(uid, download_server, download_file, 0);

                        // The time is recorded only after the upgrade command is issued; this is
                        // what starts the one-hour wait checked above.
                        MySharedPreferenceUtil.saveDeviceInformation(context, uid, "deviceForceUpdateFirmwareTime", System.currentTimeMillis() + "");

                        Intent intent = new Intent();
                        intent.setAction(ConstantString.FORCE_UPDATE_FIRMWARE);
                        intent.putExtra("uid", uid);
                        context.sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;

                }
            }
        });
    }

    /**
     * Returns true only when `localV` is strictly newer. At the first part that differs, a
     * differing value is either greater or smaller, so `>=` here means greater. Example:
     * `"1.2.10"` vs `"1.2.9"` returns true. Equal versions, any part count other than three, or a
     * non-numeric part return false.
     */
    public static boolean judgeAppVersionUpdate(String localV, String threeV) {

        String clt = localV.replace("\"", "");
        String[] cvers = clt.split("\\.");

        String mclt = threeV.replace("\"", "");
        String[] mcvers = mclt.split("\\.");
        if (cvers.length != 3 || mcvers.length != 3) {
            return false;
        } else {
            for (int i = 0; i < 3; i++) {
                try {
                    if (!(Integer.valueOf(cvers[i]).equals(Integer.valueOf(mcvers[i])))) {
                        return Integer.valueOf(cvers[i]) >= Integer.valueOf(mcvers[i]);
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return false;
        }
    }


}
