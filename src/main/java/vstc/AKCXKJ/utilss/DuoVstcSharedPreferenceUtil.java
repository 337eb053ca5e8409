/*
 * Saves and reads string values in the private "duo_account_manage" preferences file.
 */
package vstc.AKCXKJ.utilss;

import android.content.Context;
import android.content.SharedPreferences;

public class DuoVstcSharedPreferenceUtil {
    private static SharedPreferences prefer;
    private static final String PRENAME = "duo_account_manage";


    public static boolean saveAccName(Context context, String key, String value) {
        prefer = context.getSharedPreferences(PRENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefer.edit();
        prefEditor.putString(key, value);
        System.out.println("保存： " + key + " " + value);
        // commit writes synchronously and returns whether the write succeeded. The key and value
        // are printed to standard output just before the write.
        return prefEditor.commit();
    }

    public static String getAccName(Context context, String key, String value) {
        prefer = context.getSharedPreferences(PRENAME,
                Context.MODE_PRIVATE);
        // The value argument is only the default, returned when key is absent.
        return prefer.getString(key, value);
    }

}
