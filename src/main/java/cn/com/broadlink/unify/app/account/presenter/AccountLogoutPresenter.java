/*
 * Logout clears all local state in a fixed order. It first drops the two status caches and the
 * family, endpoint and IR-device database tables. It then ends the session through the account
 * service. Finally it notifies the caller. All of this runs synchronously on the calling thread.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceBySensorHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;

/**
 * <p> Account Logout Presenter</p>
 */
public class AccountLogoutPresenter extends IBasePresenter<IProgressDialogMvpView> {

    public BLAccountService mIAccountService;

    public BLFamilyDataManager mFamilyDataManager;

    public BLEndpointDataManager mEndpointDataManger;

    /**
     * Built in the constructor rather than supplied, so the factory passes only three
     * dependencies.
     */
    public BLAndroidIRDeviceManager mIrDeviceAccesser;

    public AccountLogoutPresenter(BLAccountService iAccountService, BLFamilyDataManager familyDataManager,
            BLEndpointDataManager endpointDataManager) {

        mFamilyDataManager = familyDataManager;

        mEndpointDataManger = endpointDataManager;

        mIAccountService = iAccountService;

        mIrDeviceAccesser = new BLAndroidIRDeviceManager();
    }

    /**
     * The listener is called last, so the caller continues only after local data is gone and
     * loginOut has returned. A null listener throws only after all clearing is done.
     */
    public void loginOut(LogoutListener logoutListener) {
        ShortcutDeviceBySensorHelper.getInstance().clearStatusCache();
        BLEndpointOnlineStatusHelper.getInstance().clearStatusCache();
        mFamilyDataManager.getFamilyDBHelper().deleteAllFamilyList();
        mEndpointDataManger.deleteAllDBEndpoints();
        mIrDeviceAccesser.getIrDBHelper().deleteAllFamilyIrDevice();
        // Runs after local data is deleted, so no local data from the old session survives the
        // logout.
        mIAccountService.loginOut();
        logoutListener.finish();
    }

    /**
     * Callback fired once, when loginOut has finished.
     */
    public interface LogoutListener{
        void finish();
    }
}
