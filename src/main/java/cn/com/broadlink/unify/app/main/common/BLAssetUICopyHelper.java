/*
 * Copies product UI and script resources that are bundled in assets under config/product_res into
 * local storage. Product ids come from the names of the .zip files in that folder. For each id,
 * the zip is copied to a temp path, unpacked into that product's UI folder and deleted, and then
 * the matching .script asset is copied as the default script. copyAllAssetDevRes does this for
 * every bundled id on a background thread, and first clears the UI and script folders when the
 * stored resource version is not 1.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Context;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BLAssetUICopyHelper {

    public static final String ASSETS_DEVICE_RES_PATH = "config/product_res";
    public static final String RES_PRODUCT_VERSION    = "RES_PRODUCT_VERSION";

    /**
     * Keeps each distinct id once, cut at the first ".zip" in the file name, so "a.zip" gives "a".
     * Other files are skipped, and an IOException while listing is printed and yields an empty
     * list.
     */
    private List<String> getAssetsResPids(final Context context, String path) {
        List<String> list = new ArrayList<>();
        try {
            List<String> files = Arrays.asList(context.getAssets().list(path));
            if (files != null && files.size() > 0) {
                for (String fileName : files) {
                    if (fileName.endsWith(".zip")) {
                        String pid = fileName.substring(0, fileName.indexOf(".zip"));
                        if (!list.contains(pid)) {
                            list.add(pid);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Lists the asset folder again on each call, because nothing is cached.
     */
    public boolean assetsExistPidRes(Context context, String pid) {
        return getAssetsResPids(context, ASSETS_DEVICE_RES_PATH).contains(pid);
    }

    public void copyAllAssetDevRes(final Context context) {
        BLLogUtils.d("BLAssetUICopyHelper copyAllAssetDevRes");
        final List<String> assetsResPids = getAssetsResPids(context, ASSETS_DEVICE_RES_PATH);
        if (assetsResPids.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The version check runs before any copying, so stale UI and script files are
                    // deleted once. After that, the stored version 1 stops later runs from wiping
                    // them again.
                    if (BLPreferencesUtils.getInt(BLAppUtils.getApp(), RES_PRODUCT_VERSION, -1) != 1) {
                        BLFileUtils.deleteAllInDir(BLFileStorageUtils.mUIPath);
                        BLFileUtils.deleteFilesInDir(BLFileStorageUtils.mScriptPath);
                        BLPreferencesUtils.putInt(BLAppUtils.getApp(), RES_PRODUCT_VERSION, 1);
                    }
                    for (String pid : assetsResPids) {
                        boolean result = copyAssetDevUiScirptToLocal(context, pid);
                        BLLogUtils.d("BLAssetUICopyHelper copyAssetRes", pid + result);
                    }
                }
            }).start();
        }
    }

    /**
     * Returns true at once when both the script file and the H5 index file already exist.
     * Otherwise it unpacks the zip and returns true if the default script already exists or its
     * asset copies successfully. A failed zip copy or any exception returns false.
     */
    public boolean copyAssetDevUiScirptToLocal(Context context, String pid) {
        try {
            String scriptPath = EndpointResPathProvider.scriptPath(pid);
            String h5IndexPath = EndpointResPathProvider.h5IndexPath(pid);
            // 判断是否已经存在
            if (new File(scriptPath).exists() && null != h5IndexPath && new File(h5IndexPath).exists()) {
                // 文件已经存在
                return true;
            }
            String pidZip = ASSETS_DEVICE_RES_PATH + "/" + pid + ".zip";
            String pidScript = ASSETS_DEVICE_RES_PATH + "/" + pid + ".script";
            String targetZip = BLFileStorageUtils.mTempPath + File.separator + pid + ".zip";
            final String defScriptPath = BLFileStorageUtils.getDefaultLuaScriptPath(pid);
            final File zipFile = new File(targetZip);
            // Deletes a leftover temp zip so the copy writes a fresh file.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            if (BLFileUtils.copyAssertFile(context, pidZip, targetZip)) {
                // 解压到缓存的目录
                BLCommonTools.upZipFile(zipFile, BLFileStorageUtils.getDefaultUIPath(pid));
                new File(targetZip).delete();
                if (new File(defScriptPath).exists()) {
                    return true;
                }
                return BLFileUtils.copyAssertFile(context, pidScript, defScriptPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
