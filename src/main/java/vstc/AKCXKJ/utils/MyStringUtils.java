package vstc.AKCXKJ.utils;

/**
 * Reads the camera's CGI answers, which are lines like: var deviceid="VSTA123456ABCDE";
 */
public class MyStringUtils {

	/**
	 * The text between "name=" and the next ';' on the first line that declares name, quotes kept;
	 * "-1" when no line declares it. "deviceid" does not match a line declaring "realdeviceid".
	 */
	public static String spitValue(String result, String name) {
		if (result == null || name == null) {
			return "-1";
		}
		for (String line : result.split("[\r\n]+")) {
			String s = line.trim();
			if (s.startsWith("var ")) {
				s = s.substring(4).trim();
			}
			if (s.startsWith(name + "=")) {
				s = s.substring(name.length() + 1);
				int end = s.indexOf(';');
				return (end >= 0 ? s.substring(0, end) : s).trim();
			}
		}
		return "-1";
	}
}
