/*
 * Decides whether a product has a custom shortcut panel and opens a bottom dialog with that
 * panel's config path. Paths come from three places, checked in this order: a config.json in the
 * product's local UI package, cached in mConfigMap; the asset file main/shortcut_config.json,
 * which maps product ids and categories to paths; and a product-category fallback. supportShortcut
 * fills the caches, and openShortcut only reads them. So a UI-package or category-matched product
 * opens only after supportShortcut has run for its pid on this instance.
 */
package cn.com.broadlink.unify.app.camera.shortcut;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.shortcut.ShortcutBottomDialog;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutDeviceByUICustomHelper {
    public static final String              TAG             = "ShortcutDeviceByUICustomHelper";
    public static volatile ShortcutDeviceByUICustomHelper mInstance;
    /**
     * Product id to panel path, built from the asset file by initData, plus entries added for
     * category matches.
     */
    public HashMap<String, String> mPidPathMap      = null;
    /**
     * 使用设备厂商类型 初始化路径 ex： { 01 , "path" }, 02对应指定路径等
     */
    public HashMap<String, String> mCategoryPathMap = null;
    /**
     * 本地app ui/config.json配置列表 <pid,configPath> 列表
     */
    public HashMap<String, String> mConfigMap       = new HashMap<>();

    public static ShortcutDeviceByUICustomHelper getInstance() {
        if (mInstance == null) {
            synchronized (ShortcutDeviceByUICustomHelper.class) {
                if (mInstance == null) {
                    mInstance = new ShortcutDeviceByUICustomHelper();
                }
            }
        }
        return mInstance;
    }

    public ShortcutDeviceByUICustomHelper() {
        initData();
    }

    /**
     * The null check makes this build the maps only once; empty or unreadable content leaves them
     * empty but not null, so later calls do not read the file again.
     */
    private void initData() {
        if (mPidPathMap == null) {
            mPidPathMap = new HashMap<>();
            mCategoryPathMap = new HashMap<>();

            String content = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "main/shortcut_config.json");
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each item is expected to carry pids, path and categorys; when a pid or
                        // category appears in several items, the later item wins.
                        JSONObject item = jsonArray.optJSONObject(i);
                        JSONArray pidsArr = item.optJSONArray("pids");
                        String path = item.optString("path");
                        for (int j = 0; j < pidsArr.length(); j++) {
                            String pid = pidsArr.optString(j);
                            mPidPathMap.put(pid, path);
                        }

                        JSONArray categorys = item.optJSONArray("categorys");
                        for (int j = 0; j < categorys.length(); j++) {
                            String category = categorys.optString(j);
                            mCategoryPathMap.put(category, path);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Nothing is sent until the returned Observable is subscribed, and the call runs on whatever
     * scheduler the caller picks.
     */
    public Observable<BLStdControlResult> deviceControl(final BLEndpointInfo endpointInfo, final BLStdControlParam stdControlParam) {
        return Observable.fromCallable(new Callable<BLStdControlResult>() {
            @Override
            public BLStdControlResult call() {
                return BLEndpointSDKHelper.dnaCtrl(endpointInfo, stdControlParam);
            }
        });
    }

    public void openShortcut(BLEndpointInfo endpointInfo, FragmentActivity activity) {
        String pid = endpointInfo.getProductId();
        BLLogUtils.d(TAG, "openShortcut -> device name = " + endpointInfo.getFriendlyName() + "device pid = " + pid);

        // Only state 3 stops the flow here; every other state, 0 included, goes on to open the
        // panel.
        int deviceState = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo.getEndpointId());
        // 3: offline
        if (deviceState == 3) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_tip_device_offiline));
            return;
        }
        // 0: unknown
        if (deviceState == 0) {
            BLLogUtils.e(TAG, "openShortcut failed-> BLDeviceState.UNKNOWN");
        }

        // A local UI-package config takes priority over the asset mapping for the same product.
        if (mConfigMap.containsKey(pid)) {
            ShortcutBottomDialog.getInstance(mConfigMap.get(pid), endpointInfo).showDialog(activity.getSupportFragmentManager());
        } else {
            // Once the maps have been built, this call does nothing.
            initData();
            // A pid supported by its category is in the pid map once supportShortcut has run for it.
            if (mPidPathMap.containsKey(pid)) {
                // If neither map has the pid, the method returns without a dialog or a message.
                ShortcutBottomDialog.getInstance(mPidPathMap.get(pid), endpointInfo).showDialog(activity.getSupportFragmentManager());
            }
        }
    }

    public boolean supportShortcut(String pid) {
        if (mConfigMap.containsKey(pid)) {
            BLLogUtils.d(TAG, "supportShortcut -> 本地UI包 config.json包含 pid = " + pid);
            return true;
        } else {
            // Once the UI-package config file is found on disk, its path is cached so later checks
            // and openShortcut skip the file lookup.
            String configPath = EndpointResPathProvider.shortcutConfigFilepath(pid);
            if (!TextUtils.isEmpty(configPath) && new File(configPath).exists()) {
                mConfigMap.put(pid, configPath);
                BLLogUtils.d(TAG, "supportShortcut -> 本地UI包 config.json包含 pid = " + pid);
                return true;
            } else if (mPidPathMap.containsKey(pid)) {
                BLLogUtils.d(TAG, "supportShortcut -> shortcut_config.json 包含 pid = " + pid);
                return true;
            } else {
                // Last resort: without a product profile the answer is false; otherwise the
                // category found from the profile's services is looked up, and a match is copied
                // into the pid map.
                BLProductProfileInfo productProfileInfo = EndpointProfileTools.profileInfoByPid(pid);
                if (productProfileInfo == null) {
                    return false;
                }
                String deviceCategory = EndpointProfileTools.getDevCategory(productProfileInfo.getSrvs());
                if (mCategoryPathMap.containsKey(deviceCategory)) {
                    mPidPathMap.put(pid, mCategoryPathMap.get(deviceCategory));
                    return true;
                }
            }
        }
        return false;
    }
}
