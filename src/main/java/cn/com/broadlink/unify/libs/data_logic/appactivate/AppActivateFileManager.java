/*
 * Keeps an activation code in shared preferences and finds the files unpacked for that code in a
 * per-code folder under the local root: an about icon and a loading background image. The
 * no-argument methods read the saved code and hand it to the versions that take a code, and those
 * return null for an empty code. isAppActivate is true only when a code is saved and both files
 * exist on disk. guideBackground reads just the size of each image whose name starts with loading_
 * and picks the one whose width/height ratio is nearest the P_WIDTH/P_HEIGHT ratio.
 */
package cn.com.broadlink.unify.libs.data_logic.appactivate;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import java.io.File;

public class AppActivateFileManager {

    public static final String PATH_APP_ACTIVATE = "/appActivate";
    public static final String KEY_APP_ACTIVATE_CODE = "APP_ACTIVATE_CODE";
    public static final String GUIDE_BACKGROUND_NAME_PREFIX = "loading_";

    /**
     * volatile makes sure a thread that sees a non-null value in getInstance's unlocked first
     * check also sees a fully built object.
     */
    public volatile static AppActivateFileManager mInstance;


    public static AppActivateFileManager getInstance() {
        if (mInstance == null) {
            synchronized (AppActivateFileManager.class) {
                // The second check inside the lock means two threads that both pass the first null
                // check still create only one instance.
                if (mInstance == null) {
                    mInstance = new AppActivateFileManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isAppActivate() {
        String code = getAppActivate();
        if (!TextUtils.isEmpty(code)) {
            // A saved code alone is not enough; if either file is missing, for example because
            // unpacking did not finish, this returns false.
            return BLFileUtils.isFileExists(aboutAppIcon()) && BLFileUtils.isFileExists(guideBackground());
        }
        return false;
    }

    public String getAppActivate() {
        // The null default means a device with no saved code gets null, which the path methods
        // below treat as no activation.
        return BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_APP_ACTIVATE_CODE, null);
    }

    public void setAppActivate(String code) {
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_APP_ACTIVATE_CODE, code);
    }

    public String aboutAppIcon() {
        return aboutAppIcon(getAppActivate());
    }

    public String aboutAppIcon(String code) {
        // A null or empty code returns null instead of a path to the shared appActivate folder
        // itself.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        return new StringBuilder(activatePath(code)).append(File.separator).append("aboutIcon.png").toString();
    }

    public String guideBackground() {
        return guideBackground(getAppActivate());
    }

    // Picks the loading image whose aspect ratio is closest to the screen's
    public String guideBackground(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        // Multiplying by 1.0f forces float division; a 1080x1920 setting gives 0.5625 instead of
        // integer 0.
        float dstRatio = BLSettings.P_WIDTH * 1.0f / BLSettings.P_HEIGHT;
        // Starting far above any real difference means the first matching file always replaces the
        // default.
        float minRatio = 999.0f;
        // Fallback result when the folder is missing or holds no loading_ files; the path is
        // returned whether or not that file exists.
        File minRatioFile = new File(new StringBuilder(activatePath(code)).append(File.separator).append("loading_640x1136.png").toString());
        File dir = new File(activatePath(code));
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        if (file.getName().startsWith(GUIDE_BACKGROUND_NAME_PREFIX)) {
                            // Example with target 0.5625: a 640x1136 image (0.5634) differs by
                            // 0.0009 and a 768x1024 image (0.75) by 0.1875, so the first wins;
                            // strict less-than keeps the earlier file on a tie.
                            float currentRatio = dstRatio - getBitmapFileRatio(file);
                            if (Math.abs(currentRatio) < minRatio) {
                                minRatioFile = file;
                                minRatio = Math.abs(currentRatio);
                            }
                        }
                    }
                }
            }
        }

        return minRatioFile.getAbsolutePath();
    }


    public String activatePath(String code) {
        return LocalFileManager.rootPath(new StringBuilder(PATH_APP_ACTIVATE).append(File.separator).append(code).toString());
    }

    private float getBitmapFileRatio(File file) {
        if (file != null && file.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Only the header is decoded, so outWidth and outHeight are filled without allocating
            // the pixel buffer.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), opt);
            return opt.outWidth * 1.0f / opt.outHeight;
        }
        // A missing file yields ratio 0, so its difference equals the whole target ratio.
        return 0f;
    }
}
