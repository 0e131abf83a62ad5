/*
 * Thin wrappers over MessageDigest, Android Base64 and javax.crypto Cipher. Hex results go through
 * BLConvertUtils.bytes2HexStr. Every CBC call passes through the shared aes helper, which builds
 * the key and IV specs from raw bytes, so the key length picks the AES variant.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests, Base64 and the AES modes the app uses (AES-128, CBC unless noted). Texts are UTF-8.
 */
public class BLEncryptUtils {

    public static byte[] md5(byte[] data) {
        return digest("MD5", data);
    }

    /**
     * Lower-case hex of the MD5 of the text.
     */
    public static String md5HexStr(String text) {
        return BLConvertUtils.bytes2HexStr(md5(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Lower-case hex of the SHA-1 of the text.
     */
    public static String sha1(String text) {
        return BLConvertUtils.bytes2HexStr(digest("SHA-1", text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            // The platform always provides MD5 and SHA-1, so a failure here becomes an unchecked
            // error instead of a checked exception for every caller.
            throw new IllegalStateException(e);
        }
    }

    public static String base64Encode(String text) {
        // NO_WRAP keeps the output on one line, without the line breaks DEFAULT inserts every 76
        // characters.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Null for null, as for a file that could not be read.
     */
    public static String base64decode(String text) {
        // DEFAULT decoding accepts text with or without line breaks. Malformed Base64 throws
        // IllegalArgumentException.
        return text == null ? null : new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static byte[] aesPKCS5PaddingEncrypt(byte[] iv, byte[] key, byte[] data) throws GeneralSecurityException {
        return aes(Cipher.ENCRYPT_MODE, "AES/CBC/PKCS5Padding", iv, key, data);
    }

    public static byte[] aesPKCS5PaddingDevrypt(byte[] iv, byte[] key, byte[] data) throws GeneralSecurityException {
        return aes(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding", iv, key, data);
    }

    /**
     * The 16-character IV text for an IR code: the first half of the MD5 hex of the IV prefix
     * followed by the random key that came with the code.
     */
    public static String aeskeyDecrypt(String ivSeed) {
        // The MD5 hex is 32 characters, so the first 16 become a 16-byte IV once taken as UTF-8.
        return md5HexStr(ivSeed).substring(0, 16);
    }

    /**
     * PKCS#7 padding (the same as PKCS#5 for AES blocks); null when the data does not decrypt.
     */
    public static String aesPKCS7PaddingDecrypt(String iv, byte[] key, byte[] data) {
        try {
            // The IV text is turned into UTF-8 bytes, which must come to 16, as aeskeyDecrypt's
            // output does.
            byte[] plain = aes(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding", iv.getBytes(StandardCharsets.UTF_8), key,
                data);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            BLLogUtils.e("BLEncryptUtils", "aes decrypt failed", e);
            return null;
        }
    }

    /**
     * ECB without padding: the text is filled up with zero bytes to whole blocks. Null on failure.
     */
    public static byte[] aesNoPadding(byte[] key, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // Rounds the length up to a multiple of 16. For example, 20 bytes become 32, 16 stay 16,
        // and an empty text stays empty.
        data = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
        try {
            // ECB uses no IV, so init receives only the key.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            BLLogUtils.e("BLEncryptUtils", "aes encrypt failed", e);
            return null;
        }
    }

    private static byte[] aes(int mode, String transformation, byte[] iv, byte[] key, byte[] data)
        throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        // A key or IV of the wrong length makes init throw a GeneralSecurityException, which
        // callers either receive or catch.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
