/*
 * Round-trips values through MySharedPreferenceUtil with Robolectric's application context.
 * Per-user values are a password by user name, plain strings and the login type. Per-camera values
 * are model, battery rate, plain-text password support, a long device value and the server-delete
 * flag. Getters for keys never written return their defaults, as the asserts on the second uid
 * show.
 */
package vstc.AKCXKJ.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vstc.AKCXKJ.data.LocalCameraData;

@RunWith(RobolectricTestRunner.class)
public class MySharedPreferenceUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsTheValuesOfAUser() {
        assertTrue(MySharedPreferenceUtil.savePackName(context, "user1", "pwd1"));
        assertEquals("pwd1", MySharedPreferenceUtil.getPackName(context, "user1", ""));
        MySharedPreferenceUtil.putString(context, "userid", "u42");
        assertEquals("u42", MySharedPreferenceUtil.getString(context, "userid", ""));
        MySharedPreferenceUtil.saveLoginType(context, "wechat");
        assertEquals("wechat", MySharedPreferenceUtil.getLoginType(context));
        assertTrue(MySharedPreferenceUtil.delPackName(context, "user1"));
        // After delPackName, getPackName returns the default it is given.
        assertEquals("none", MySharedPreferenceUtil.getPackName(context, "user1", "none"));
    }

    @Test
    public void keepsTheValuesOfEachCamera() {
        MySharedPreferenceUtil.saveModel(context, "VSTC123456ABCDE", "C46S");
        // With getModel_Map emptied, the expected model has to come from what saveModel stored.
        LocalCameraData.getModel_Map.clear();
        assertEquals("C46S", MySharedPreferenceUtil.getModel(context, "VSTC123456ABCDE"));
        // A uid with no saved model gives an empty string.
        assertEquals("", MySharedPreferenceUtil.getModel(context, "VSTB654321FGHIJ"));

        // Saved under a lower-case uid and read under upper case, the same rate comes back.
        MySharedPreferenceUtil.saveBatteryRate(context, "vstb654321fghij", "80");
        assertEquals("80", MySharedPreferenceUtil.getBatteryRate(context, "VSTB654321FGHIJ"));
        // Nothing was saved for charging, so it defaults to "0".
        assertEquals("0", MySharedPreferenceUtil.getIsCharge(context, "VSTB654321FGHIJ"));
        MySharedPreferenceUtil.saveSupportPlaintextPwd("VSTC123456ABCDE", "0");
        // A support value of "0" makes isHidePlainTextPwd true.
        assertTrue(MySharedPreferenceUtil.isHidePlainTextPwd("VSTC123456ABCDE"));
        MySharedPreferenceUtil.saveDeviceInformationLong(context, "VSTC123456ABCDE", "sd_total", 32000L);
        assertEquals(32000L, MySharedPreferenceUtil.getDeviceInformationLong(context, "VSTC123456ABCDE", "sd_total"));

        MySharedPreferenceUtil.saveIsPush2ServerDelete(context, "VSTC123456ABCDE", false);
        // isPush2ServerDelete is true after a save even when false was saved.
        assertTrue(MySharedPreferenceUtil.isPush2ServerDelete(context, "VSTC123456ABCDE"));
        MySharedPreferenceUtil.deleteIsPush2ServerDelete(context, "VSTC123456ABCDE");
        // After deleteIsPush2ServerDelete it reads false again.
        assertFalse(MySharedPreferenceUtil.isPush2ServerDelete(context, "VSTC123456ABCDE"));
    }
}
