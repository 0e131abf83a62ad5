/*
 * Produces infrared codes for remote-controlled devices, mainly air conditioners, and sends them
 * through the shared AndroidIRTransmiter instance. A code is given directly as a string or bytes,
 * looked up by device and function key through the database helper, or generated by the native IR
 * library from a downloaded AC code file plus a requested state. downloadAcCodeTypeLua fetches
 * such a file in the background and hands its script path and parsed profile to a listener on the
 * main thread. Before a generated AC code is sent, the requested state is cached per device
 * through IRAcCodeFileManager.
 */
package cn.com.broadlink.unify.libs.ircode;

import android.annotation.TargetApi;
import android.text.TextUtils;

import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;
import cn.com.broadlink.ircode.BLIRCode;
import cn.com.broadlink.ircode.result.BLDownLoadIRCodeResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLIRCodeInfoResult;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.unify.libs.ircode.data.AcIrCodeProfile;
import cn.com.broadlink.unify.libs.ircode.data.AcStatusCacheInfo;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BLIRCodeHelper {

    public interface DownLoadIrCodeListener {

        void complete(String acIrCodePath, AcIrCodeProfile acIrCodeProfile);

        void onError(String message);
    }

    /**
     * Each helper instance owns one native library object and one database helper, and every
     * method on that instance shares them.
     */
    public BLIrdaConLib     mIrdaConLib     = new BLIrdaConLib();
    public DBIRCodeHelper   mDBIRCodeHelper = new DBIRCodeHelper();

    @TargetApi(19)
    public boolean irCodeTransmiter(String irCode, boolean repeat) {
        return AndroidIRTransmiter.getInstance().sendIrCode(irCode, repeat);
    }

    @TargetApi(19)
    public boolean irCodeTransmiter(byte[] irCode, boolean repeat) {
        return AndroidIRTransmiter.getInstance().sendIrCode(irCode, repeat);
    }

    @TargetApi(19)
    public boolean irCodeTransmiter(String deviceId, String functionKey, boolean repeat) {

        // If no code is stored for this device and key, nothing is transmitted and the method
        // returns false. Otherwise it returns whatever the transmitter reports.
        IRCodeFunctionInfo irCodeFunctionInfo = mDBIRCodeHelper.queryCodeByFunction(deviceId, functionKey);
        if (irCodeFunctionInfo != null) {
            return AndroidIRTransmiter.getInstance().sendIrCode(irCodeFunctionInfo.getCode(), repeat);
        }
        return false;
    }

    @TargetApi(19)
    public boolean irCodeTransmiter(String deviceId, int subType, AcStatusCacheInfo acStatusCacheInfo, boolean repeat) {

        IRDeviceInfo irDeviceInfo = mDBIRCodeHelper.getIrDeviceInfo(deviceId);
        if (irDeviceInfo != null) {
            // The state is cached before the code is generated, so it is saved even when the code
            // file is missing and nothing is sent. acStatusCacheInfo is dereferenced here and
            // below, so it must not be null.
            IRAcCodeFileManager.setAcCacheStatus(deviceId, acStatusCacheInfo);
            // subType is passed on as the AC key code, and the device's stored code URL locates
            // the downloaded code file.
            String irCode = getAcIrCode(irDeviceInfo.getCodeUrl(), subType, acStatusCacheInfo.getStatus(), acStatusCacheInfo.getTem(), acStatusCacheInfo.getMode(), acStatusCacheInfo.getWindSpeed());
            // An empty result means the code URL was empty or the file has not been downloaded
            // yet; the method then returns false without sending.
            if (!TextUtils.isEmpty(irCode)) {
                return AndroidIRTransmiter.getInstance().sendIrCode(irCode, repeat);
            }
        }
        return false;
    }

    public void downloadAcCodeTypeLua(final String irCodeId, final DownLoadIrCodeListener downloadIrCodeListener) {
        // The target path is worked out once, before subscribing, and the same irCodeId later
        // locates the script path and the profile.
        final String acPath = IRAcCodeFileManager.irCodePath(irCodeId);
        Observable.create(new ObservableOnSubscribe<BLDownLoadIRCodeResult>() {

            @Override
            public void subscribe(ObservableEmitter<BLDownLoadIRCodeResult> emitter) {
                // Runs on an io thread, so the download does not block the caller; the callbacks
                // are moved to the main thread.
                emitter.onNext(BLIRCode.downloadIRCodeScriptById("xz", irCodeId, acPath));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLDownLoadIRCodeResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BLDownLoadIRCodeResult result) {

                if (downloadIrCodeListener != null) {
                    // On success the profile is read back from the saved script. It can still be
                    // null if the file is missing or its info cannot be parsed.
                    if (result != null && result.succeed()) {
                        downloadIrCodeListener.complete(IRAcCodeFileManager.irCodeScriptPath(irCodeId), acCodeDetailInfo(irCodeId));
                    } else {
                        // A failed download reports the whole result serialized to JSON as its
                        // message.
                        downloadIrCodeListener.onError(JSON.toJSONString(result));
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (downloadIrCodeListener != null) {
                    // Exceptions thrown during the download reach the listener with a null
                    // message, unlike failed results, which carry text.
                    downloadIrCodeListener.onError(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public AcIrCodeProfile acCodeDetailInfo(String irCodeId) {
        String irCodePath = IRAcCodeFileManager.irCodeScriptPath(irCodeId);
        if (BLFileUtils.isFileExists(irCodePath)) {
            // The SDK reads the descriptive info out of the script, and that info is then parsed
            // as JSON into an AcIrCodeProfile.
            BLIRCodeInfoResult rmacirCodeInfomationResult = BLLet.Controller.queryRMACIRCodeInfomation(irCodePath);
            if (rmacirCodeInfomationResult != null && rmacirCodeInfomationResult.succeed() && !TextUtils.isEmpty(rmacirCodeInfomationResult.getInfomation())) {
                return JSON.parseObject(rmacirCodeInfomationResult.getInfomation(), AcIrCodeProfile.class);
            }
        }
        return null;
    }

    public AcStatusCacheInfo acStatusCacheInfo(String deviceId) {
        AcStatusCacheInfo acStatusCacheInfo = IRAcCodeFileManager.getAcCacheStatus(deviceId);
        return acStatusCacheInfo;
    }

    /**
     * Returns null for an empty URL or for a file not yet on disk, for example when called before
     * downloadAcCodeTypeLua has completed.
     */
    public String getAcIrCode(String codeUrl, int acKeyCode, int power, int temperature, int mode, int windSpeed) {
        if (TextUtils.isEmpty(codeUrl)) {
            return null;
        }
        String irCodePath = IRAcCodeFileManager.irCodePath(codeUrl);
        if (BLFileUtils.isFileExists(irCodePath)) {
            return getAcIrCode(acKeyCode, power, temperature, mode, windSpeed, irCodePath);
        }
        return null;
    }

    public String getAcIrCode(int acKeyCode, int power, int temperature, int mode, int windSpeed, String irCodePath) {
        BLIrdaConState blIrdaConState = new BLIrdaConState();
        blIrdaConState.status = power;
        blIrdaConState.temperature = temperature;
        blIrdaConState.mode = mode;
        blIrdaConState.wind_speed = windSpeed;
        // The current hour and minute go into the state, so the same request can produce different
        // bytes at different times.
        blIrdaConState.hour = BLDateUtils.getCurrrentHour();
        blIrdaConState.minute = BLDateUtils.getCurrrentMin();
        byte[] irdaInputData = mIrdaConLib.irda_low_data_output(irCodePath, acKeyCode, 38, blIrdaConState);
        // The raw bytes from the native library become a hex string, the form the string overload
        // of the transmitter accepts.
        return BLConvertUtils.bytes2HexStr(irdaInputData);
    }
}
