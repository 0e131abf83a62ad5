/*
 * Keeps each product's script and zipped H5 UI on local storage in step with the versions the
 * cloud reports. downLoadDevUiScript runs downLoadDevUiScriptSync on an io thread. That method
 * queries the newest script version and downloads the script when the stored version differs or
 * the file is gone, then does the same for the UI, which is unzipped into the UI folder. Installed
 * versions persist in SharedPreferences under "script-" and "ui-" keys. Progress and completion go
 * to the listener registered per pid in mPiDownloadProgressMap, and finished pids are cached in
 * memory so later checks skip the network.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLQueryResoureVersionResult;
import cn.com.broadlink.sdk.result.controller.BLResourceVersion;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IDownloadProgressListener;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.h5_bridge.IAppCloudService;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class ProductUIScriptManager {
    /**
     * Created lazily by getInstance; the constructor is public, so extra instances get their own
     * in-memory lists but share the same preferences file.
     */
    public static ProductUIScriptManager mInstance = null;
    public        SharedPreferences      mVersionPreferences;

    public static final String TAG = "ProductUIScriptManager";
    /**
     * Pids whose script and UI both downloaded in this process; while both files exist,
     * downLoadDevUiScriptSync returns true without any version query. Not persisted, so it starts
     * empty on every process start.
     */
    public List<String>                         mPidResourceDownList     = Collections.synchronizedList(new ArrayList<String>());
    /**
     * A pid's key being present marks its download as running; the value is the listener that
     * receives progress from io threads and onCompleted on the main thread.
     */
    public volatile HashMap<String, DownLoadProgressListener> mPiDownloadProgressMap = new HashMap<>();
    /**
     * Pids known to be supported, filled by checkProductIsSupport and by successful downloads, so
     * later support checks answer SUPPORT without work.
     */
    public List<String>                         mSupportProductList      = Collections.synchronizedList(new ArrayList<String>());

    public interface ResDownLoadProgressListener {
        void onProgress(String pid, float progress);
    }

    /**
     * onCompleted is called on the main thread with the outcome of the whole script-then-UI run.
     */
    public interface DownLoadProgressListener extends ResDownLoadProgressListener {
        void onCompleted(String pid, Boolean result);
    }

    public ProductUIScriptManager() {
        // Private preferences file holding the last installed versions, so they survive app
        // restarts.
        mVersionPreferences = BLAppUtils.getApp().getSharedPreferences("EndpointResourceVersion", Context.MODE_PRIVATE);
    }

    private void setVersion(String key, String version) {
        SharedPreferences.Editor editor = mVersionPreferences.edit();
        editor.putString(key, version);
        // apply writes to disk in the background, but getVersion sees the new value at once.
        editor.apply();
    }

    private String getVersion(String key) {
        // Null when nothing was stored for the key, which the version checks treat as needing a
        // download.
        return mVersionPreferences.getString(key, null);
    }

    private boolean setScriptVersion(String pid, String version) {
        String key = "script-" + pid;
        setVersion(key, version);
        // Always true, so the caller's result reflects only whether the download succeeded.
        return true;
    }

    private String scriptVersion(String pid) {
        String key = "script-" + pid;
        return getVersion(key);
    }
    private boolean setUIVersion(String pid, String version) {
        String key = "ui-" + pid;
        setVersion(key, version);
        return true;
    }

    private String uiVersion(String pid) {
        String key = "ui-" + pid;
        return getVersion(key);
    }

    /**
     * True when the local script is already current or was downloaded and its version saved; false
     * for an empty version, a failed or body-less download, or any exception.
     */
    private boolean checkVersionAndDownloadScript(String pid, String version, ResDownLoadProgressListener listener) {
        try {
            if (TextUtils.isEmpty(version)) {
                return false;
            }

            String scriptPath = EndpointResPathProvider.scriptPath(pid);
            File   script     = new File(scriptPath);

            String curVer = null;
            // The stored version counts only while the file exists: if the script was deleted, a
            // matching stored version still triggers a download.
            if (script.exists()) {
                curVer = scriptVersion(pid);
            }

            boolean needUp = true;
            // Example: stored "3" and cloud "3" with the file present returns true without
            // network; cloud "4" downloads and then stores "4".
            if (curVer != null && curVer.equals(version)) {
                needUp = false;
            }

            if (!needUp) {
                return true;
            }

            // Null means the response carried no body; it falls through to return false.
            Boolean result = downLoadScriptHttp(pid, listener);

            if (result != null && result) {
                return setScriptVersion(pid, version);
            }
        } catch (Exception e) {
            BLLogUtils.e("download sdk err", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Same rule as the script check, applied to the H5 index file; a null index path is treated as
     * missing, so the UI is always downloaded then.
     */
    private boolean checkVersionAndDownloadUI(String pid, String version, ResDownLoadProgressListener listener) {
        try {
            if (TextUtils.isEmpty(version)) {
                return false;
            }

            String scriptPath = EndpointResPathProvider.h5IndexPath(pid);
            File   script     = null;
            if (scriptPath != null) {
                script = new File(scriptPath);
            }

            String curVer = null;
            if (script != null && script.exists()) {
                curVer = uiVersion(pid);
            }

            boolean needUp = true;
            if (curVer != null && curVer.equals(version)) {
                needUp = false;
            }

            if (!needUp) {
                return true;
            }

            Boolean result = downLoadUIHttp(pid, listener);
            if (result != null && result) {
                return setUIVersion(pid, version);
            }
        } catch (Exception e) {
            BLLogUtils.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    private  Boolean downLoadScriptHttp(String pid, ResDownLoadProgressListener listener) {
        BLLogUtils.i(TAG, "down ["+pid+"] main script");
        Boolean result = downloadRes(pid, true, listener);
        BLLogUtils.e(TAG, "down ["+pid+"] main script end:"+result);
        return result;
    }

    private Boolean downLoadUIHttp(String pid, ResDownLoadProgressListener listener) {
        BLLogUtils.i(TAG, "down ["+pid+"] main ui");
        Boolean result = downloadRes(pid, false, listener);
        BLLogUtils.i(TAG, "down ["+pid+"] main ui end:"+result);
        return result;
    }

    /**
     * Blocks the calling thread until the request finishes, so it must run off the main thread.
     * Returns the write result (false also for a failed unzip) or null when no body arrived.
     */
    private Boolean  downloadRes(final String pid, boolean script, final ResDownLoadProgressListener listener) {
        String urlPath;
        final String filePath;

        if (script) {
            urlPath = AppServiceFactory.BASE_URL + "/ec4/v1/system/resource/download?resourcetype=enscript&pid=" + pid;
            // The script is written straight to its final path, replacing the old file.
            filePath = BLFileStorageUtils.getDefaultLuaScriptPath(pid);
        }else {
            urlPath = AppServiceFactory.BASE_URL + "/ec4/v1/system/resource/download?resourcetype=ui&pid=" + pid;
            // The UI zip is staged under BASE_PATH, extracted into getDefaultUIPath, and deleted
            // only after extraction succeeds.
            filePath = BLSettings.BASE_PATH + File.separator + pid + ".zip";
        }

        IAppCloudService service = IAppCloudService.Creater.newService(new IDownloadProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    // The integer percentage is widened to float for the listener.
                    listener.onProgress(pid, progress);
                }
            }
        });
        Observable<ResponseBody> response = service.request(new HashMap<String, String>(), urlPath);
        // Request errors are rethrown here and end up in the catch blocks of the check methods.
        ResponseBody body = response.blockingSingle();

        if (body != null) {
            boolean result = BLFileIOUtils.writeFileFromIS(filePath, body.byteStream());
            if (result && !script) {
                try {
                    BLCommonTools.upZipFile(new File(filePath), BLFileStorageUtils.getDefaultUIPath(pid));
                    new File(filePath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            BLLogUtils.i("checkVersionAndDownloadScript result:" + result);
            return result;
        }

        return null;
    }


    /**
     * Locks only while the instance is still null, so later calls skip synchronization.
     */
    public static ProductUIScriptManager getInstance() {
        if (mInstance == null) {
            synchronized (ProductUIScriptManager.class) {
                if (mInstance == null) {
                    mInstance = new ProductUIScriptManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Emits a SupportResult code on the main thread after work on an io thread. Checks in order:
     * the cached support list, then local H5 resources (present means SUPPORT without network),
     * then the cloud's UI version list.
     */
    public Single<Integer> checkProductIsSupport(final String pid) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                //如果列表中已经存在，认为已经支持
                if (mSupportProductList.contains(pid)) {
                    return SupportResult.SUPPORT;
                }
                boolean ret = EndpointResPathProvider.h5ResIsMissing(pid);
                if (ret) {
                    // A successful query with an empty version list means no UI exists for the
                    // pid; a non-empty list caches the pid as supported.
                    BLQueryResoureVersionResult  rs     = queryDevSupport(pid);
                    if (rs != null) {
                        if (rs.succeed()) {
                            List<BLResourceVersion> list = rs.getVersions();
                            if (list == null || list.isEmpty()) {
                                return SupportResult.UN_SUPPORT;
                            } else {
                                //添加至支持列表
                                mSupportProductList.add(pid);
                                return SupportResult.SUPPORT;
                            }
                        } else {
                            // Only SDK error -3004 is reported as NETWORK_ERROR; any other
                            // failure, and a null result, become UNKNOWN_ERROR.
                            if (rs.getError() == -3004) {
                                return SupportResult.NETWORK_ERROR;
                            } else {
                                return SupportResult.UNKNOWN_ERROR;
                            }
                        }
                    } else {
                        return SupportResult.UNKNOWN_ERROR;
                    }
                } else {
                    return SupportResult.SUPPORT;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }


    @SuppressLint("CheckResult")
    public void downLoadDevUiScript(final String pid, final DownLoadProgressListener listener){
        //保证一个设备一次只下载一次
        if (!mPiDownloadProgressMap.containsKey(pid)) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    emitter.onNext(downLoadDevUiScriptSync(pid));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            // The listener is looked up at completion time, not captured, so a
                            // replacement registered mid-download is the one notified.
                            DownLoadProgressListener downLoadProgressListener = mPiDownloadProgressMap.get(pid);
                            if (downLoadProgressListener != null) {
                                BLLogUtils.i(TAG, "onCompleted: pid = " + pid + "result = "+result.toString());
                                downLoadProgressListener.onCompleted(pid, result);
                                mPiDownloadProgressMap.remove(pid);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // On error the entry is removed without calling onCompleted.
                            mPiDownloadProgressMap.remove(pid);
                        }
                    });
        }
        mPiDownloadProgressMap.put(pid, listener);
    }

    /**
     * Steps run in order: script, then profile lookup, then UI. Any failure returns false at once,
     * leaving later steps undone and the caches untouched.
     */
    private boolean downLoadDevUiScriptSync(final String pid) {
        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        BLLogUtils.i(TAG, "downLoadDevUiScript pid = " + pid);

        // script路径
        String scriptPath = EndpointResPathProvider.scriptPath(pid);
        String uiPath = EndpointResPathProvider.h5IndexPath(pid);

        // 检查资源
        if (mPidResourceDownList.contains(pid) && TextBuilder.isFileExists(scriptPath) && uiPath!=null && TextBuilder.isFileExists(uiPath)) {
            BLLogUtils.d(TAG, pid + " 对应的资源已存在");
            return true;
        }

        // A null version, from a failed query or an empty list, aborts before any UI work.
        String scriptNewVersion = queryDevLuaNewVersion(pid);
        if (scriptNewVersion != null) {
            boolean rsp = checkVersionAndDownloadScript(pid, scriptNewVersion, new ResDownLoadProgressListener() {
                @Override
                public void onProgress(String pid, float progress) {
                    BLLogUtils.i(TAG, "downLoad Script, progress:" + pid + " " + progress);
                    DownLoadProgressListener listener = mPiDownloadProgressMap.get(pid);
                    if (listener != null) {
                        // script download covers the first 10 percent
                        listener.onProgress(pid, (long) ((progress / 100) * 10));
                    }
                }
            });
            if (!rsp){
                return false;
            }
        } else {
            return false;
        }

        // The pid's profile must resolve once the script is in place, otherwise the UI is never
        // fetched.
        if (EndpointProfileTools.profileInfoByPid(pid) == null){
            return false;
        }

        //如果版本一致，并且ui存在于SDCard，检查通过
        boolean uiFlag = false;
        String uiNewVersion = queryDevUiNewVersion(pid);
        if (uiNewVersion != null) {
            uiFlag = checkVersionAndDownloadUI(pid, uiNewVersion, new ResDownLoadProgressListener() {
                @Override
                public void onProgress(String pid, float progress) {
                    BLLogUtils.i(TAG, "downLoad UI, progress:" + pid + " " + progress);
                    DownLoadProgressListener listener = mPiDownloadProgressMap.get(pid);
                    if (listener != null) {
                        // ui download covers the remaining 90 percent
                        listener.onProgress(pid, (long) ((progress * 0.9f) + 10));
                    }
                }
            });
        }

        // Reaching here means the script step succeeded, so both caches are filled only when
        // script and UI are ready.
        if (uiFlag ) {
            BLLogUtils.d(TAG, pid + " download script android ui success");
            //添加至本地不用重新下载
            mPidResourceDownList.add(pid);
            //添加至支持列表
            mSupportProductList.add(pid);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Runs the same UI-version query as queryDevUiNewVersion but returns the raw result, so
     * checkProductIsSupport can tell an empty list from an error code.
     */
    private BLQueryResoureVersionResult queryDevSupport(String pid) {
        BLQueryResoureVersionResult  rs     = BLLet.Controller.queryUIVersion(pid);
        if(rs !=null){
            BLLogUtils.d(TAG,"isSuccess = "+rs.succeed()+", Status =" +rs.getStatus()+", Error = "+rs.getError()+", Message ="+rs.getMsg());
        }
        return rs;
    }

    private String queryDevLuaNewVersion(String pid) {
        BLQueryResoureVersionResult  rs     = BLLet.Controller.queryScriptVersion(pid);
        if (rs != null && rs.succeed() && rs.getVersions() != null && !rs.getVersions().isEmpty()) {
            // Treats the first entry as the newest version; null on failure or an empty list.
            return rs.getVersions().get(0).getVersion();
        }
        return null;
    }

    private String queryDevUiNewVersion(String pid) {
        BLQueryResoureVersionResult  rs     = BLLet.Controller.queryUIVersion(pid);
        if(rs !=null){
            BLLogUtils.d(TAG,"isSuccess = "+rs.succeed()+", Status =" +rs.getStatus()+", Error = "+rs.getError()+", Message ="+rs.getMsg());
        }
        if (rs != null && rs.succeed() && rs.getVersions() != null && !rs.getVersions().isEmpty()) {
            return rs.getVersions().get(0).getVersion();
        }
        return null;
    }
}
