/*
 * Checks user text against fixed rules: an e-mail shape, any of a set of ASCII symbols, and
 * emoji-like characters; a null text always gives false.
 */
package cn.com.broadlink.tool.libs.common.tools;

import java.util.regex.Pattern;

public class BLRegexUtils {

    public static final Pattern EMAIL        = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\]");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * Whether the text holds an ASCII symbol other than space, '-' and '_'.
     */
    public static boolean isSpecialChar(String text) {
        return text != null && SPECIAL_CHAR.matcher(text).find();
    }

    /**
     * Whether the text holds a character outside the basic plane (where emoji live) or from the
     * symbol and dingbat blocks.
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Stepping by code point reads a character such as U+1F600, stored as two chars, as
            // one value above 0xFFFF.
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
