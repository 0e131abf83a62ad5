/*
 * Every string-joining method ends in concat, every StringBuilder factory in newBuilder and every
 * existence check in BLFileUtils.isFileExists, so a change of behaviour belongs in those three
 * places.
 */
package cn.com.broadlink.tool.libs.common.tools;

/**
 * Builds texts and file paths by appending parts in order, and tells whether a path exists. The
 * callers know it under several names for the same two jobs.
 */
public class TextBuilder {

    public static StringBuilder newBuilder(String first) {
        // A null first part gives a builder holding "null", as StringBuilder.append does.
        return new StringBuilder().append(first);
    }

    public static StringBuilder builderOf(String first) {
        return newBuilder(first);
    }

    public static StringBuilder start(String first) {
        return newBuilder(first);
    }

    /**
     * The first part followed by the others, each as String.valueOf gives it: concat(new
     * StringBuilder("/a"), "/", "b.zip") is "/a/b.zip".
     */
    public static String concat(CharSequence first, Object... rest) {
        // No separator is added between parts; a null part is appended as "null", and with no
        // further parts the result is just the first part as a string.
        StringBuilder builder = new StringBuilder().append(first);
        for (Object part : rest) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String append(CharSequence first, Object... rest) {
        return concat(first, rest);
    }

    public static String appendAndBuild(CharSequence first, Object... rest) {
        return concat(first, rest);
    }

    public static String join(CharSequence first, Object... rest) {
        return concat(first, rest);
    }

    public static String joinTwo(CharSequence first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String joinThree(CharSequence first, Object second, Object third, Object fourth) {
        return concat(first, second, third, fourth);
    }

    public static boolean exists(String path) {
        // The path goes to BLFileUtils unchanged, so all three checks give the same answer for any
        // input, null or empty included.
        return BLFileUtils.isFileExists(path);
    }

    public static boolean isFileExists(String path) {
        return BLFileUtils.isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return BLFileUtils.isFileExists(path);
    }
}
