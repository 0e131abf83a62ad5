/*
 * Keeps the on-disk locations for IR air-conditioner code files and the per-device AC state
 * caches, and reads and writes that state as JSON. The path fields start from an empty base and
 * are rooted only after init() runs, so init() must come before any path helper is used. The state
 * cache stores AcStatusCacheInfo through fastjson in both directions, and reading falls back to a
 * fixed default state when nothing usable is stored.
 */
package cn.com.broadlink.unify.libs.ircode;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;
import cn.com.broadlink.unify.libs.ircode.data.AcStatusCacheInfo;

import com.alibaba.fastjson.JSON;

import java.io.File;

public class IRAcCodeFileManager {

    public static String BASE_PATH   = "";
    /**
     * Built from the empty BASE_PATH when the class loads, so it reads "/ac" until init() replaces
     * it.
     */
    public static String AC_CODE_PATH = BASE_PATH+"/ac";

    public static String AC_STATE_PATH = BASE_PATH+"/cache";
    public static String AC_TEMP_PATH = BASE_PATH+"/temp";

    public static void init() {
        // The derived paths are rebuilt here because they captured the empty base at class load
        // and do not follow later changes to BASE_PATH.
        BASE_PATH   = BLSettings.BASE_PATH + "/ircode";
        AC_CODE_PATH = BASE_PATH+"/ac";

        AC_STATE_PATH = BASE_PATH+"/cache";
        AC_TEMP_PATH = BASE_PATH+"/temp";

        // mkdirs returns false when a directory already exists, and the result is ignored, so
        // calling init() again leaves existing folders as they are.
        new File(BASE_PATH).mkdirs();
        new File(AC_CODE_PATH).mkdirs();

        new File(AC_STATE_PATH).mkdirs();
        new File(AC_TEMP_PATH).mkdirs();
    }

    /**
     * code缓存文件路径
     *
     * @param irCodeName code 名称，文件名取其 md5
     * @return 缓存文件路径
     */
    public static String irCodePath(String irCodeName) {
        // Hashing lets any name, including one with slashes or spaces, become a fixed-length hex
        // file name, and equal names always map to the same file.
        return AC_CODE_PATH + File.separator + BLEncryptUtils.md5HexStr(irCodeName);
    }

    /**
     * 脚本code缓存文件
     *
     * @param irCodeName code 名称，文件名取其 md5
     * @return script 缓存文件路径
     */
    public static String irCodeScriptPath(String irCodeName) {
        // Appends ".script" to the hashed path, so the script file sits beside the code file of
        // the same name.
        return irCodePath(irCodeName) + ".script";
    }

    public static AcStatusCacheInfo getAcCacheStatus(String deviceId) {
        // Unlike the code paths, the state path goes through LocalFileManager.rootPath, and the
        // file name is the device id plus ".json".
        String content = BLFileIOUtils.readFile2String(LocalFileManager.rootPath(AC_STATE_PATH) +File.separator + deviceId + ".json" );

        AcStatusCacheInfo acStatusCacheInfo = null ;
        if (!TextUtils.isEmpty(content)) {
            try {
                acStatusCacheInfo = JSON.parseObject(content,AcStatusCacheInfo.class);
            } catch (RuntimeException e) {
                // Unparsable content falls through to the default state below.
            }
        }
        // Reached when the file is missing or empty or when parsing throws. The default is status
        // 0 (closed), 28 degrees, mode 0 (auto) and wind speed 0 (auto), per IRAcStatusConstants.
        if (acStatusCacheInfo == null) {
            acStatusCacheInfo = new AcStatusCacheInfo();
            acStatusCacheInfo.setStatus(0);
            acStatusCacheInfo.setTem(28);
            acStatusCacheInfo.setMode(0);
            acStatusCacheInfo.setWindSpeed(0);
        }
        return acStatusCacheInfo;
    }

    public static boolean setAcCacheStatus(String deviceId, AcStatusCacheInfo acStatusCacheInfo) {
        // Serializes the whole object into the same file that getAcCacheStatus reads and returns
        // the write's success flag.
        return BLFileIOUtils.writeFileFromString(LocalFileManager.rootPath(AC_STATE_PATH) +File.separator + deviceId + ".json" ,JSON.toJSONString(acStatusCacheInfo));
    }



}
