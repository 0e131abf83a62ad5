/*
 * Keeps the launch bundle up to date and hands back whatever is ready on disk now. init starts a
 * refresh in the background, then returns the cached info at once, so a newly fetched bundle only
 * shows on later launches. The refresh downloads the known URL again when the local files are
 * unusable. Otherwise it asks the server for the current URL and downloads only when that URL
 * differs from the stored one. Each download runs on its own thread: it saves the zip to a temp
 * file, checks that every entry lands inside the bundle folder, then empties that folder and
 * unzips.
 */
package cn.com.broadlink.unify.libs.data_logic.operation;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;
import cn.com.broadlink.unify.libs.data_logic.operation.data.ResultLaunchResUrl;
import cn.com.broadlink.unify.libs.data_logic.operation.service.IAppOperationService;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import okhttp3.ResponseBody;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BLAppOperationManager {

    public AppOperationFileManager mAppOperationFileManager;

    public BLAppOperationManager(Context context) {
        // The key is the MD5 of the host, so each server host keeps its own stored URL.
        mAppOperationFileManager = new AppOperationFileManager(context, BLEncryptUtils.md5HexStr(AppServiceFactory.HSOT));
    }

    public AppLaunchInfo init() {
        // Runs asynchronously; the value returned below reflects only files already on disk.
        queryOperationInfo();
        return mAppOperationFileManager.appLaunchInfo();
    }

    private void downloadOperationRes(String url) {
        try {
            // blockingSingle waits on the calling thread, which is why this runs inside
            // DownloadThread; any failure lands in the catch and leaves the old files as they are.
            ResponseBody responseBody = IAppOperationService.Creater.newService(false).downloadAppOperationRes(url).blockingSingle();
            if (responseBody != null) {
                String path = LocalFileManager.TEMP_PATH + File.separator + BLEncryptUtils.md5HexStr(url) + ".zip";
                if (BLFileIOUtils.writeFileFromIS(path, responseBody.byteStream())) {
                    // The check runs before anything is deleted, so an archive that is rejected
                    // leaves the current bundle in place.
                    if (mAppOperationFileManager != null
                            && entriesStayInside(new File(path), mAppOperationFileManager.getCutOperationResPath())) {
                        // Emptying the folder first keeps files from the previous bundle from
                        // mixing with the new one.
                        BLFileUtils.deleteAllInDir(mAppOperationFileManager.getCutOperationResPath());
                        BLFileUtils.upZipFile(new File(path), mAppOperationFileManager.getCutOperationResPath());
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    private static boolean entriesStayInside(File zipFile, String destDir) throws IOException {
        // The trailing separator stops a sibling from passing as a prefix: with base "/x/abc/",
        // entry "../abc2/f" gives "/x/abc2/f/", which fails.
        String base = new File(destDir).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                // A separator is added to the target as well, so an entry that resolves to the
                // folder itself still passes.
                if (!(target + File.separator).startsWith(base)) {
                    return false;
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    private void queryOperationInfo() {
        // When a URL is known but its files are unusable, that URL is downloaded again and the
        // server query is skipped.
        if (mAppOperationFileManager.launchResMissing()) {
            new DownloadThread(mAppOperationFileManager.getOperationResUrl()).start();
            return;
        }
        IAppOperationService.Creater.newService(false).queryAppOperationInfo(AppServiceFactory.HSOT).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultLaunchResUrl>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultLaunchResUrl resultLaunchResUrl) {
                        if (resultLaunchResUrl != null && resultLaunchResUrl.isSuccess() && resultLaunchResUrl.getUrl() != null) {
                            // The new URL is saved before the download starts, so if the download
                            // fails, the next init sees launchResMissing and tries again.
                            if (mAppOperationFileManager.setOperationResUrl(BLEncryptUtils.md5HexStr(AppServiceFactory.HSOT), resultLaunchResUrl.getUrl())) {
                                new DownloadThread(resultLaunchResUrl.getUrl()).start();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //do nothing
                    }

                    @Override
                    public void onComplete() {
                        //do nothing
                    }
                });
    }

    /**
     * Inner class so that run can call the owning manager's downloadOperationRes for one URL.
     */
    public class DownloadThread extends Thread {

        public String url;

        public DownloadThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            downloadOperationRes(url);
        }
    }
}
