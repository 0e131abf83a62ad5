/*
 * Checks a password: its length must be 6 to 20 and it must hold at least one digit and one
 * letter.
 */
package cn.com.broadlink.unify.app.account.presenter;

/**
 * <p> AccountTools </p>
 */
public class AccountTools {
    /**
     * 是否是密码：长度6-20位，且同时包含数字和字母
     */
    public static boolean isPassword(String password) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        // Length counts UTF-16 chars, and both bounds are inclusive. "abc12" with 5 chars fails,
        // and "abc123" with 6 passes.
        boolean isLength = password.length() >= 6 && password.length() <= 20;
        for (int i = 0; i < password.length(); i++) {
            // Character.isDigit and isLetter accept non-ASCII digits and letters too. Other
            // characters, such as "!", are allowed but count toward neither flag.
            if (Character.isDigit(password.charAt(i))) {
                isDigit = true;
            } else if (Character.isLetter(password.charAt(i))) {
                isLetter = true;
            }
        }
        // "abcdef" returns false because it has no digit. "abc123" returns true.
        return isLength && isDigit && isLetter ? true : false;
    }
}
