/*
 * Turns a device alarm code, given as a decimal string, into a localized message from the app's
 * string resources. The code is first converted to lowercase hexadecimal, and that hex text is
 * matched against a fixed set of values. Some codes share a message: "a" and "14" both give the
 * doorbell text, and "c" and "12" both give motion alarm.
 */
package vstc.AKCXKJ.utils;

import android.content.Context;

import com.common.R;

public class AlarmType {
	/**
	 * 设备报警内容
	 */
	public static String getDZ(Context context,String ms) {
		// Parses the input as decimal, then compares its hex form. For example "10" becomes "a"
		// (doorbell), "16" becomes "10" (delete all sensors) and "24" becomes "18" (baby cry). A
		// non-numeric or null input throws NumberFormatException. A negative value yields a string
		// like "ffffffff", which falls to the default.
		String hex = Integer.toHexString(Integer.parseInt(ms));
		if (hex.equals("0")) {
			return context.getResources().getString(R.string.m0);
		}
		else if (hex.equals("1")) {
			return context.getResources().getString(R.string.sensor_Alarm);
		}
		else if (hex.equals("2")) {
			return context.getResources().getString(R.string.sensor_Lowbattery);
		}
		else if (hex.equals("5")) {
			return context.getResources().getString(R.string.sensor_list_Arming);
		}
		else if (hex.equals("6")) {
			return context.getResources().getString(R.string.sensor_list_disArming);
		}
		else if (hex.equals("7")) {
			return context.getResources().getString(R.string.sensor_sos);
		}
		else if (hex.equals("8")) {
			return context.getResources().getString(R.string.sensor_code);
		}
		else if (hex.equals("10")) {
			return context.getResources().getString(R.string.sensor_Delete_all_sensors);
		}
		else if (hex.equals("11")) {
			return context.getResources().getString(R.string.sensor_stop_code);
		}
		else if (hex.equals("12")) {
			return context.getResources().getString(R.string.alerm_motion_alarm);
		}
		else if (hex.equals("13")) {
			return context.getResources().getString(R.string.sdcard_video_gpio);
		}
		else if (hex.equals("a")) {
			return context.getResources().getString(R.string.sensor_Doorbell);
		}
		else if (hex.equals("b")) {
			return context.getResources().getString(R.string.sensor_open);
		}
		else if (hex.equals("c")) {
			return context.getResources().getString(R.string.alerm_motion_alarm);
		}
		else if (hex.equals("d")) {
			return context.getResources().getString(R.string.sensor_CameraGroups);
		}
		else if (hex.equals("e")) {
			return context.getResources().getString(R.string.sensor_cancel_alarm);
		}
		else if(hex.equals("14")){
			return context.getResources().getString(R.string.sensor_Doorbell);
		}
		else if(hex.equals("18")){
			return context.getResources().getString(R.string.sensor_babycry);
		}
		else {
			// An unmatched code returns the literal "0", not a resource string, so callers can
			// tell it apart from a known alarm.
			return "0";
		}
		
	}
	
	
}
