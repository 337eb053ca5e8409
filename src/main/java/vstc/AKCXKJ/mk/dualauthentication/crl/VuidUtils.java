package vstc.AKCXKJ.mk.dualauthentication.crl;

/**
 * A VUID is a camera's virtual id, which the P2P service maps to a temporary UID: a prefix of 1 to
 * 8 letters and then only digits, 6 to 12 of them, e.g. "VE0123456" (a plain UID ends in letters).
 */
public class VuidUtils {

	public static boolean isVuid(String uid) {
		return uid != null && uid.matches("[A-Za-z]{1,8}[0-9]{6,12}");
	}
}
