/*
 * Keeps the downloaded area data on disk as one encrypted file per phone language under the app's
 * area directory. set encrypts UTF-8 text with AES and PKCS5 padding and replaces the file, and
 * get reverses this. Both methods are synchronized, so a read never overlaps a write on the same
 * instance.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import java.io.File;

public class AreaDiskCacher implements IAreaDataCache<String> {
    public static final String CACHE_PATH = "/app/area";
    /**
     * KEY and IV feed both encryption and decryption. Changing either means files written before
     * no longer decrypt to the same text.
     */
    public static final byte[] KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public static final byte[] IV = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    public AreaDiskCacher() {
        LocalFileManager.mkdir(CACHE_PATH);
    }

    private String filePath() {
        // The file name is the current language, so switching language reads a different file.
        return LocalFileManager.rootPath(CACHE_PATH) + File.separator + BLPhoneUtils.getLanguage();
    }

    @Override
    public synchronized String get() {
        byte[] cache = BLFileIOUtils.readFile2BytesByChannel(filePath());
        if (cache != null) {
            try {
                // Any read or decrypt failure is printed and get returns null, the same as when no
                // file exists.
                return new String(BLEncryptUtils.aesPKCS5PaddingDevrypt(IV, KEY, cache), "utf-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public synchronized void set(String data) {
        // Null or empty data is ignored, so the existing file stays in place.
        if (!TextUtils.isEmpty(data)) {
            try {
                byte[] dataBytes = data.getBytes("utf-8");
                byte[] cacheData = BLEncryptUtils.aesPKCS5PaddingEncrypt(IV, KEY, dataBytes);
                File file = new File(filePath());
                // The old file is deleted first so the new ciphertext replaces it completely.
                if (file.exists()) {
                    file.delete();
                }
                BLFileIOUtils.writeFileFromBytesByChannel(file, cacheData, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
