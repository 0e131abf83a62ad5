/*
 * Bottom sheet with one power icon for a device endpoint, built from a Bundle that holds the
 * endpoint and a mode. In status mode it reads the cached power state and draws an on or off icon.
 * A tap then sends the opposite state through HomeDeviceControlHelper on an IO thread, and a
 * success updates the icon, stores the new status in ShortcutDeviceBySensorHelper and posts
 * OnDeviceRefreshEvent. In no-status mode the icon is fixed and a tap goes to
 * ShortcutDeviceByFastCtrlHelper. mDisposable marks a request in flight so taps cannot overlap,
 * and onStop cancels it.
 */
package cn.com.broadlink.unify.app.camera.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.dialog.BaseBottomSheetDialogFragment;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.event.OnDeviceRefreshEvent;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceByFastCtrlHelper;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceBySensorHelper;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PowerBottomDialog extends BaseBottomSheetDialogFragment {

    /**
     * Mode values stored under BUNDLE_KEY_PWR_TYPE: status mode toggles a known state, and
     * no-status mode only fires a shortcut control.
     */
    public static final int    PWR_TYPE_STATUS   = 0;
    public static final int    PWR_TYPE_NO_STATUS   = 1;
    public static final String BUNDLE_KEY_PWR_TYPE       = "bundle_key_pwr_type";
    public static final String BUNDLE_KEY_ENDPOINT_INFO  = "bundle_key_endpoint_info";
    public static final String TAG                       = PowerBottomDialog.class.getSimpleName();

    public BLEndpointInfo mEndpointInfo    = null;
    /**
     * Stays -1 until initData reads the arguments, so before that a tap matches neither mode and
     * does nothing.
     */
    public int            mPwrType       = -1;
    public ImageView     mIvPower        = null;
    /**
     * Last known power state, where 1 means on; null means unknown, which leaves the icon
     * untouched and makes taps in status mode do nothing.
     */
    public Integer        mDeviceState    = null;
    /**
     * Non-null while a control request is running, and devicePwrControl returns early in that
     * case; onComplete, onError and onStop reset it.
     */
    public Disposable    mDisposable     = null;

    private void changeIconStatus() {
        if (mDeviceState == null) {
            return;
        }

        // Any value other than 1, for example 0, shows the off icon.
        if (mDeviceState == 1) {
            mIvPower.setImageResource(R.mipmap.icon_home_list_switch_on);
        } else {
            mIvPower.setImageResource(R.mipmap.icon_home_list_switch_off);
        }
    }

    public static PowerBottomDialog getInstance(BLEndpointInfo endpointInfo, int pwrType) {
        PowerBottomDialog dialog = new PowerBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PWR_TYPE, pwrType);
        bundle.putParcelable(BUNDLE_KEY_ENDPOINT_INFO, endpointInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void configBehavior(BottomSheetBehavior<FrameLayout> behavior) {
        // Keeps the sheet from being dragged down into a hidden state.
        behavior.setHideable(false);
    }

    public void devicePwrControl(BLEndpointInfo endpointInfo, int pwrType){
        if (mDisposable != null) {
            return;
        }

        BLLogUtils.d(TAG, "devicePwrControl ->" + endpointInfo.getEndpointId() + " : " + pwrType);
        // The argument is the current state and the command is its opposite: a current 1 sends 0,
        // and a current 0 or any other value sends 1.
        int pwrStatus = 0;
        if (pwrType == 1) {
            pwrStatus = 0;
        } else {
            pwrStatus = 1;
        }

        // pwrStatus is reassigned above, so this effectively final copy is what the anonymous
        // observer can capture.
        int controlPwrStatus = pwrStatus;

        HomeDeviceControlHelper.getInstance().deviceControl(endpointInfo, pwrStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(final BLStdControlResult object) {
                        if(object != null && object.succeed()){
                            // The icon only flips after the device confirms; a failed result keeps
                            // the old state and shows an error toast instead.
                            mDeviceState = controlPwrStatus;
                            changeIconStatus();
                            ShortcutDeviceBySensorHelper.getInstance().setEndpointStatus(endpointInfo.getEndpointId(), object.getData());
                            EventBus.getDefault().post(new OnDeviceRefreshEvent(endpointInfo.getEndpointId(), object.getData()));
                        } else {
                            BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(object));
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.general_network_error));
                        // Clears mDisposable through onComplete; without it, a failed request
                        // would leave the guard set and block every later tap.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mDisposable = null;
                    }
                });
    }

    @Override
    public int getInflateResourceId() {
        return R.layout.layout_power_dialog;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // Both keys must be present; otherwise the mode stays -1 and the endpoint stays null, so
        // the icon keeps its layout default and taps do nothing.
        if (arguments != null && arguments.containsKey(BUNDLE_KEY_ENDPOINT_INFO) && arguments.containsKey(BUNDLE_KEY_PWR_TYPE)) {
            mPwrType = arguments.getInt(BUNDLE_KEY_PWR_TYPE);
            mEndpointInfo = (BLEndpointInfo) arguments.get(BUNDLE_KEY_ENDPOINT_INFO);

            if(mPwrType == PWR_TYPE_STATUS) {
                mDeviceState = ShortcutDeviceBySensorHelper.getInstance().cacheStatusPwr(mEndpointInfo.getEndpointId());
                changeIconStatus();
            } else if(mPwrType == PWR_TYPE_NO_STATUS){
                // Writes to mIvPower, so initView must have run before initData.
                mIvPower.setImageResource(R.drawable.selector_power_no_status);
            }
        }
    }

    @Override
    public void initView(final View view) {
        mIvPower = (ImageView) view.findViewById(R.id.iv_pwr);
        mIvPower.setOnClickListener((View target) -> {
            if (mEndpointInfo != null) {
                if(mPwrType == PWR_TYPE_STATUS){
                    if (mDeviceState != null) {
                        // Passes the current state, which devicePwrControl inverts into the
                        // command to send.
                        devicePwrControl(mEndpointInfo, mDeviceState);
                    }
                }else if(mPwrType == PWR_TYPE_NO_STATUS){
                    ShortcutDeviceByFastCtrlHelper.getInstance().shortcutControl(mEndpointInfo);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing cancels the pending request, and nulling the field lets a new request start if
        // the dialog is shown again.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
