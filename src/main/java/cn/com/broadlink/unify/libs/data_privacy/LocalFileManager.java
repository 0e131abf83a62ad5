/*
 * Keeps app file paths under BLSettings.BASE_PATH. init fills the temp and cache path fields and
 * creates those directories. The other methods resolve a relative name against the base before
 * reading, sizing, creating or deleting. TEMP_PATH and CACHE_PATH stay empty strings until init
 * runs.
 */
package cn.com.broadlink.unify.libs.data_privacy;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;

import java.io.File;

public class LocalFileManager {

    public static String  CACHE_PATH = "";
    public static String  TEMP_PATH  = "";

    public LocalFileManager() {

    }

    public static void init() {
        TEMP_PATH =  BLSettings.BASE_PATH + "/temp";
        CACHE_PATH = BLSettings.BASE_PATH + "/cache";

        File file = new File(TEMP_PATH);
        // mkdirs returns false when the folder already exists; the result is ignored, so repeat
        // calls to init still complete.
        file.mkdirs();

        file = new File(CACHE_PATH);
        file.mkdirs();
    }

    public static String fileContent(String fileName){
       return BLFileIOUtils.readFile2String(rootPath(fileName));
    }

    public static String getDirSize(String path) {
        return BLFileUtils.getDirSize(rootPath(path));
    }

    public static boolean mkdir(String path){
        return new File(rootPath(path)).mkdirs();
    }

    public static boolean cleanData(String path) {
        return BLFileUtils.deleteDir(rootPath(path));
    }

    /**
     * Joins the parts by plain concatenation with no separator, so names need a leading slash:
     * "/cache" yields the same path as CACHE_PATH.
     */
    public static String rootPath(String fileName) {
       return  BLSettings.BASE_PATH  + fileName;
    }
}
