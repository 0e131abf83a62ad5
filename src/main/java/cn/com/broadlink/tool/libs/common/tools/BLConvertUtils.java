/*
 * Converts between display units and pixels, and between bytes, hex text and numbers. hexto10 and
 * tenTo16_2 build on the byte conversions and the little-endian order.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;

/**
 * Unit and number conversions. Multi-byte hex values are little-endian, as the type sits in a
 * product id: "c02700" is 0x27c0.
 */
public class BLConvertUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 10
        // dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String bytes2HexStr(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
        }
        return builder.toString();
    }

    /**
     * Each pair of hex digits is one byte; a trailing odd digit is dropped.
     */
    public static byte[] hexStr2Bytes(String hex) {
        // Upper- and lower-case digits both parse. Any other character throws
        // NumberFormatException, and a null text throws.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Reads the hex bytes little-endian: the first pair is the lowest byte.
     */
    public static long hexto10(String hex) {
        byte[] bytes = hexStr2Bytes(hex);
        long value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            // Walking from the last byte down makes it the highest. For "c02700" the bytes 00, 27
            // and c0 accumulate to 0x27c0.
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /**
     * The reverse of hexto10: the bytes of the value, lowest first, at least one.
     */
    public static String tenTo16_2(long value) {
        StringBuilder builder = new StringBuilder();
        do {
            builder.append(String.format("%02x", value & 0xff));
            // The unsigned shift lets a negative value finish after eight bytes. For example,
            // 0x27c0 gives "c0" then "27".
            value >>>= 8;
        } while (value != 0);
        return builder.toString();
    }
}
