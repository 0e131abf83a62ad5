/*
 * Sends a preset control command to a device as a one-tap shortcut, using entries read from the
 * asset file main/device_list_shortcut_config.json. The constructor loads the entries once into
 * mConfigInfos, and each entry pairs a list of product ids with an action. shortcutControl looks
 * for the first entry that lists the endpoint's product id and has a fastControl action, turns
 * that action's data into a BLStdControlParam and passes it to controlDeviceFunction. That method
 * sends the command on an IO thread and reports the outcome on the main thread. type answers
 * whether a product has any entry at all, and ShortcutDeviceHelper relies on it.
 */
package cn.com.broadlink.unify.app.camera.shortcut;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.MainDeviceListShortcutConfigInfo;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShortcutDeviceByFastCtrlHelper {

    /**
     * Compared against each entry's action type; only entries with exactly this type are sent by
     * shortcutControl.
     */
    public static final String TYPE_FAST_CONTROL = "fastControl";

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ShortcutDeviceByFastCtrlHelper mInstance;

    public static ShortcutDeviceByFastCtrlHelper getInstance() {
        if (mInstance == null) {
            synchronized (ShortcutDeviceByFastCtrlHelper.class) {
                if (mInstance == null) {
                    mInstance = new ShortcutDeviceByFastCtrlHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Filled only by initData, and read by both shortcutControl and type; if loading fails it
     * stays empty and no product matches.
     */
    public List<MainDeviceListShortcutConfigInfo> mConfigInfos = new ArrayList<>();

    public ShortcutDeviceByFastCtrlHelper() {
        initData();
    }

    @SuppressLint("CheckResult")
    private void controlDeviceFunction(final BLEndpointInfo info, final BLStdControlParam stdControlParam) {
        // Vibration happens right away, before the command is sent, so the user gets feedback
        // whether or not the device accepts it.
        BLVibratorUtils.instance().vibrator(BLAppUtils.getApp());
        BLLogUtils.i("MainDeviceListShortcut controlDeviceFunction:" + JSON.toJSONString(stdControlParam));
        // The SDK call runs in map on Schedulers.io(), and the results are delivered on the main
        // thread so that toasts and error messages can be shown.
        Observable.just(stdControlParam)
                .map(new Function<BLStdControlParam, BLStdControlResult>() {
                    @Override
                    public BLStdControlResult apply(BLStdControlParam stdControlParam) {
                        return BLEndpointSDKHelper.dnaCtrl(info, stdControlParam);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BLStdControlResult>() {
                    @Override
                    public void accept(BLStdControlResult result) {
                        BLLogUtils.i("MainDeviceListShortcut controlDevice success");
                        // A returned result that reports failure is passed to the shared
                        // error-code display; the log line above is written either way.
                        if (result == null || !result.succeed()) {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any exception thrown while sending ends here and shows one generic error
                        // text instead of a code-specific message.
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                    }
                });
    }

    private void initData() {
        // The constructor always calls this with an empty list, so the file is read once per
        // instance.
        if (mConfigInfos.isEmpty()) {
            try {
                String content = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "main/device_list_shortcut_config.json");
                BLLogUtils.i("MainDeviceListShortcut init content:" + content);
                if (!TextUtils.isEmpty(content)) {
                    List<MainDeviceListShortcutConfigInfo> configInfos = JSON.parseArray(content,
                            MainDeviceListShortcutConfigInfo.class);
                    // A failed parse or empty content leaves the list as it was, and exceptions
                    // are only printed, so construction never fails because of this file.
                    if (configInfos != null) {
                        mConfigInfos.clear();
                        mConfigInfos.addAll(configInfos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void shortcutControl(BLEndpointInfo info) {
        for (MainDeviceListShortcutConfigInfo configInfo : mConfigInfos) {
            // Entries that list the product but use another action type do not stop the loop; the
            // search goes on to later entries.
            if (!configInfo.getSupportPids().contains(info.getProductId())) {
                continue;
            }
            if (TYPE_FAST_CONTROL.equals(configInfo.getAction().getType())) {
                BLStdControlParam controlParam = (BLStdControlParam) configInfo.getAction().dataInfo(BLStdControlParam.class);
                if (controlParam != null) {
                    controlDeviceFunction(info, controlParam);
                }
                // The loop stops at the first fastControl match even when its data cannot be
                // turned into a parameter, so later entries are never tried.
                break;
            }

        }
    }

    /**
     * Returns the action type of the first entry that lists pid, whatever that type is, or null
     * when no entry lists it.
     */
    public String type(String pid) {
        for (MainDeviceListShortcutConfigInfo configInfo : mConfigInfos) {
            if (configInfo.getSupportPids().contains(pid)) {
                return configInfo.getAction().getType();
            }
        }
        return null;
    }

}
