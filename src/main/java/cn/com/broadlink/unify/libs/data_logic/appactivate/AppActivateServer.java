/*
 * Downloads a zip of activation assets for a code and unpacks it into that code's activation
 * folder, emitting the folder path. The work sits in Observable.fromCallable, so nothing runs
 * until subscription, and the HTTP request blocks inside the callable. Before any network call
 * both the temp zip path and the destination must resolve inside their base folders. After
 * download every zip entry must resolve inside the destination. Only after unpacking does it save
 * the code, which is the value AppActivateFileManager reads afterwards.
 */
package cn.com.broadlink.unify.libs.data_logic.appactivate;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppActivateServer {

    public Observable<String> downloadActivateInfo(final String code) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final String url = AppServiceFactory.BASE_URL + "/neutralapp/companyinfo?code=" + code;
                String zipTempPath = LocalFileManager.TEMP_PATH + File.separator + code;
                String dstPath = AppActivateFileManager.getInstance().activatePath(code);
                File activateBase = new File(LocalFileManager.rootPath(AppActivateFileManager.PATH_APP_ACTIVATE));
                // The code is joined straight into file paths, so a value with separators or ..
                // could point outside the expected folders; such codes return null before any
                // request is made.
                if (!isInside(new File(LocalFileManager.TEMP_PATH), new File(zipTempPath))
                        || !isInside(activateBase, new File(dstPath))) {
                    return null;
                }
                ResponseBody responseBody = AppCommonService.Creater.newService(false)
                                                          .request(new HashMap<String, String>(), url)
                                                          .blockingSingle();
                if (responseBody != null) {
                    // When writing the stream fails, the unzip block is skipped and dstPath is
                    // still returned, with the saved code left as it was.
                    if (BLFileIOUtils.writeFileFromIS(zipTempPath, responseBody.byteStream())) {
                        try {
                            // One entry that would land outside dstPath rejects the whole archive,
                            // and the temp zip is removed first.
                            if (!zipEntriesInside(new File(zipTempPath), dstPath)) {
                                new File(zipTempPath).delete();
                                return null;
                            }
                            BLCommonTools.upZipFile(new File(zipTempPath), dstPath);
                            new File(zipTempPath).delete();
                            // Saving the code last means a failed unzip never switches the app to
                            // the new code.
                            AppActivateFileManager.getInstance().setAppActivate(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    return dstPath;
                }
                return null;
            }
        });
    }

    /**
     * Canonical paths resolve .. and symlinks before comparing; adding the separator stops prefix
     * tricks, e.g. base /a/app with target /a/appX/f passes a plain startsWith but fails against
     * /a/app/. A target equal to the base counts as outside.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    private static boolean zipEntriesInside(File zipFile, String dstPath) throws IOException {
        // The finally block closes the archive on the early false return too; an archive with no
        // entries returns true.
        ZipFile zip = new ZipFile(zipFile);
        try {
            File dstDir = new File(dstPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                if (!isInside(dstDir, new File(dstDir, entries.nextElement().getName()))) {
                    return false;
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }
}
