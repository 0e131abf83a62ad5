/*
 * Shows a device's control page for the endpoint found from the current family and the "did"
 * extra, and closes at once when there is none. DeviceH5Presenter does the work: it loads the page
 * and checks the firmware, then calls back through the view methods to load a URL, supply a
 * download progress dialog, report a failed resource download or show a newer version. The bridge
 * methods answer the page by returning the endpoint, refreshing the native title bar, or ending
 * the screen with the IFTTT selection. The presenter is attached only after the endpoint is known
 * and is detached in onDestroy.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.device.view.IDeviceH5MvpView;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceH5JsBridger;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A device's control page: the product's UI bundle in the web container, for the family device
 * of the "did" extra. What the page selects for a scene or IFTTT goes back to the opener as
 * INTENT_DATA.
 */
@Route(path = "/device/h5")
public class DeviceH5Activity extends BaseCordovaActivity implements IDeviceH5MvpView, IDeviceH5JsBridger {

    /**
     * Created with the screen rather than injected; it has no view until onCreate attaches one.
     */
    public DeviceH5Presenter mPresenter = new DeviceH5Presenter();
    public BLEndpointInfo mEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result closes the page before the presenter is attached, so every later callback
        // can rely on mEndpointInfo being set.
        mEndpointInfo = new BLEndpointDataManager(new EndpointServiceAPI())
                .endpointInfo(BLFamilyCacheHelper.curtFamilyID(), getIntent().getStringExtra("did"));
        if (mEndpointInfo == null) {
            finish();
            return;
        }
        mPresenter.attachView(this);
        // The page load is requested before the firmware check; both report back through this same
        // attached view.
        mPresenter.loadDevicePage(mEndpointInfo, null, 0);
        mPresenter.checkDeviceFwVersion(mEndpointInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter's reference to this screen so that its later callbacks do not reach
        // a destroyed activity.
        mPresenter.detachView();
    }

    @Override
    public BLEndpointInfo endpointInfo() {
        return mEndpointInfo;
    }

    @Override
    public void deviceIftttParamSelected(String selectedParam) {
        // The opener reads the chosen string under the "INTENT_DATA" extra together with
        // RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("INTENT_DATA", selectedParam));
        finish();
    }

    @Override
    public void deviceIftttTriggerSelected(String selectedParam) {
        // A trigger selection is returned exactly like a parameter selection.
        deviceIftttParamSelected(selectedParam);
    }

    @Override
    public void navBar(NativeTitleInfo titleInfo) {
        onNavBarRefresh(titleInfo);
    }

    @Override
    public void loadH5(String url) {
        // The loading overlay stays up until the page closes it, where its nav bar config asks so.
        setH5PageLoadingView(mPresenter.monitorH5Loading(mEndpointInfo));
        // The overlay is set before loadUrl so that it already covers the first load of the page.
        mCordovaWebView.loadUrl(url);
    }

    @Override
    public void downLoadUIResFailed() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_failed));
        // Without its UI resources the page cannot work, so the screen closes after the toast.
        finish();
    }

    @Override
    public BLProgressDialog downLoadResProgressDialog() {
        // Each call builds a new dialog; showing and dismissing it is left to the caller.
        return BLProgressDialog.createDialog(this);
    }

    /**
     * A newer firmware for the device is told with its number; otherwise nothing is shown.
     */
    @Override
    public void onCheckFwVersionResult(boolean isSupport, BLFirmwareVersionResult versionResult, BLFwVersionInfo mVersionInfo) {
        // isSupport and versionResult are not read; only a non-null version info shows the toast,
        // with its version text appended directly to the message.
        if (mVersionInfo != null) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.firmware_upgrade_result_new_version) + mVersionInfo.getVersion());
        }
    }
}
