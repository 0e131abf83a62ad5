/*
 * Masks part of an email prefix or phone number with asterisks, one character for one character,
 * so the output always has the same length as the input.
 */
package cn.com.broadlink.tool.libs.common.tools;

public class BLTextBlurredUtils {

    /**
     * 邮箱前缀长度大于3时将@前的3个字符替换为*，否则将@前的2个字符替换为*
     */
    public static String emailBlurred(String email) {
        // With no "@", indexOf is -1 and the range check below never matches, so the email is
        // returned unchanged.
        int indexOf = email.indexOf("@");
        int blurredStartNum = 3;
        StringBuffer sb = new StringBuffer();
        if (indexOf <= 3) {
            blurredStartNum = 2;
        }
        for (int i = 0; i < email.length(); i++) {
            char c = email.charAt(i);
            if (i < indexOf && i >= indexOf - blurredStartNum) {
                c = '*';
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 将手机号中间1/3-2/3数字用*代替
     */
    public static String phoneBlurred(String phone) {
        StringBuffer sb = new StringBuffer();
        // Both bounds round down and are inclusive, so "13812345678" (length 11) masks indices 3
        // to 7, giving "138*****678".
        int startIndex = phone.length() / 3;
        int endIndex = phone.length() * 2 / 3;
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (i >= startIndex && i <= endIndex) {
                c = '*';
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
