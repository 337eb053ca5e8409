/*
 * Extracts one substring from text by regular expression.
 */
package cn.dralenex.cloudstorage.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * 返回 input 中第一个匹配 regex 的内容（有分组时取第一个分组），没有匹配时返回 null
     */
    public static String getMatcher(String regex, String input) {
        if (regex == null || input == null) {
            return null;
        }
        // Compiled on each call, so an invalid regex throws PatternSyntaxException; "id=(\\d+)" on
        // "x id=42" returns "42".
        Matcher matcher = Pattern.compile(regex).matcher(input);
        if (!matcher.find()) {
            return null;
        }
        return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
    }
}
