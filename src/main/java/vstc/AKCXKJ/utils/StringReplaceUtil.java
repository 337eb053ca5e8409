package vstc.AKCXKJ.utils;

/**
 * Masks user names before they are shown to other users.
 */
public class StringReplaceUtil {

	/**
	 * Replaces the first half of the name with '*': "13812345678" gives "*****345678", "ab" gives
	 * "*b". Null gives "", a one-character name is kept.
	 */
	public static String userNameStartReplaceWithStar(String userName) {
		if (userName == null) {
			return "";
		}
		int hide = userName.length() / 2;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < userName.length(); i++) {
			sb.append(i < hide ? '*' : userName.charAt(i));
		}
		return sb.toString();
	}
}
