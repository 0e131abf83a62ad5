/*
 * Stores string values for H5 pages as files, one file per key, under a fixed directory below the
 * app base path. A lazily created singleton builds that directory in its constructor. Reads and
 * writes both turn the key into a file through a canonical-path check. Any key that resolves
 * outside the directory is refused, and the call returns null (read) or false (write) without
 * touching disk.
 */
package cn.com.broadlink.unify.libs.h5_bridge.tools;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;

import java.io.File;
import java.io.IOException;

/**
 * 用于H5提供JS持久化数据的支持
 */
public class H5PrivateDataProvider {
    public volatile static H5PrivateDataProvider mInstance;
    public String mH5PrivateDataPath;

    public H5PrivateDataProvider() {
        init();
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists.
     */
    public static H5PrivateDataProvider getInstance() {
        if (mInstance == null) {
            synchronized (H5PrivateDataProvider.class) {
                if (mInstance == null) {
                    mInstance = new H5PrivateDataProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * mkdirs returns false when the directory already exists; the constructor ignores the result,
     * so an existing directory is not treated as an error.
     */
    private boolean init() {
        mH5PrivateDataPath = BLSettings.BASE_PATH + File.separator + "cache/h5/privateData";
        File file = new File(mH5PrivateDataPath);
        return file.mkdirs();
    }

    public String readData(String key) {
        File file = resolveDataFile(key);
        if (file == null) {
            return null;
        }
        // A missing or unreadable file is reported however BLFileIOUtils reports it; no extra
        // handling happens here.
        return BLFileIOUtils.readFile2String(file);
    }

    public boolean writeData(String key, String value) {
        File file = resolveDataFile(key);
        if (file == null) {
            return false;
        }
        return BLFileIOUtils.writeFileFromString(file, value);
    }

    private File resolveDataFile(String key) {
        try {
            // Both paths are canonicalized so that ".." segments and links are resolved before the
            // prefix comparison.
            File base = new File(mH5PrivateDataPath).getCanonicalFile();
            File file = new File(base, key).getCanonicalFile();
            // Adding the separator means a key must name something strictly inside the directory:
            // a key of "." (the directory itself), a sibling such as "privateDataX", or "../x" all
            // fail this test.
            if (!file.getPath().startsWith(base.getPath() + File.separator)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

}
