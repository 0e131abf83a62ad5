/*
 * Drives a lamp from shortcut buttons. putData reads the product profile to learn whether the lamp
 * has a brightness value and relative plus/minus steps. execute fetches the current brightness
 * first when the lamp supports brightness and it is still unknown. controlDevice then sends a
 * power toggle, a relative step or a clamped absolute brightness. A successful reply updates the
 * cached power or brightness and the button flags, and the raw reply data is forwarded to
 * ShortcutDeviceBySensorHelper. Every other action is dropped while the lamp is cached as off.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceBySensorHelper;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceByUICustomHelper;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class LampShortcutDevice extends BaseShortcutDevice {

    /**
     * Starts as true, so every event is accepted before the first power toggle. Its first toggle
     * therefore sends power 0.
     */
    public boolean mLampOpen           = true;
    /**
     * -1 means the brightness is unknown, and execute queries the device while the lamp has
     * brightness and this stays -1.
     */
    public int     mCurBrightness      = -1;
    public boolean mHaveBrightness;
    public boolean mHaveBrightnessAddSub;

    public static final String FUCT_BRIGHTNESS_ADD = "brightness+";
    public static final String FUCT_BRIGHTNESS_SUB = "brightness-";
    public static final String KEY_BRIGHTNESS = "brightness";

    public static final int MAX_BRIGHTNESS = 100;
    public static final int MIN_BRIGHTNESS = 0;

    /**
     * Both the "brightness+" and "brightness-" substrings must occur in the product profile
     * string.
     */
    private boolean hasAddSubFunction() {
        String profile = EndpointProfileTools.profileStrByPid(mEndpointInfo.getProductId());

        return profile != null && profile.contains(FUCT_BRIGHTNESS_ADD) && profile.contains(FUCT_BRIGHTNESS_SUB);
    }

    /**
     * A plain substring test, so a profile that only has the plus/minus keys also counts.
     */
    private boolean hasBrightness() {
        String profile = EndpointProfileTools.profileStrByPid(mEndpointInfo.getProductId());
        return profile != null && profile.contains(KEY_BRIGHTNESS);
    }

    @Override
    public void putData(List<RmShortcutBtnInfo> data, BLEndpointInfo extData) {
        super.putData(data, extData);
        mHaveBrightness = hasBrightness();
        mHaveBrightnessAddSub = hasAddSubFunction();
    }

    @Override
    public void execute(int position) {
        if(mHaveBrightness && mCurBrightness == -1) {
            queryDeviceStatus(position);
        } else {
            controlDevice(position);
        }
    }

    @Override
    public void controlDevice(int event) {
        // While the lamp is off, only event 0, the power toggle, gets through.
        if (!mLampOpen && event != 0) {
            return;
        }
        final HashMap<String, Object> hashMap = new HashMap<>();

        switch (event){
            case 0:
                // Sends the opposite of the cached power state.
                hashMap.put("pwr", mLampOpen ? 0 : 1);
                break;
            case 1: // 亮度减小
                // With relative steps, a step of 10 is sent. Otherwise the new absolute value is
                // clamped, so 5 gives max(-5, 0) = 0.
                if(mHaveBrightnessAddSub){
                    hashMap.put(FUCT_BRIGHTNESS_SUB, 10);
                }else {
                    hashMap.put(KEY_BRIGHTNESS, Math.max(mCurBrightness - 10 , MIN_BRIGHTNESS));
                }

                break;
            case 2: // 亮度增大
                if(mHaveBrightnessAddSub){
                    hashMap.put(FUCT_BRIGHTNESS_ADD, 10);
                }else{
                    // For example, 95 gives min(105, 100) = 100.
                    hashMap.put(KEY_BRIGHTNESS, Math.min(mCurBrightness + 10, MAX_BRIGHTNESS));
                }
                break;
            default:
                // Any other event sends an empty parameter map.
                break;
        }

        ShortcutDeviceByUICustomHelper.getInstance().deviceControl(mEndpointInfo,
                EndpointControlDataUtils.setDevStatus(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        if (result != null && result.succeed()) {
                            // A power reply refreshes the selection and enables the other buttons
                            // to match. An absolute brightness is cached, while relative steps
                            // leave mCurBrightness unchanged.
                            if(hashMap.get("pwr") != null) {

                                mLampOpen = (int)hashMap.get("pwr") == 1;
                                mSourceData.get(0).setSelect(mLampOpen);

                                for (int i = 1; i < mSourceData.size(); i++) {
                                    mSourceData.get(i).setLearn(mLampOpen);
                                }

                                mStatusListener.onDataChange();

                            }else if(hashMap.get(KEY_BRIGHTNESS) != null){
                                mCurBrightness  = (int) hashMap.get(KEY_BRIGHTNESS);
                            }

                            // The raw reply data is stored under the endpoint id, even when
                            // nothing was cached above.
                            ShortcutDeviceBySensorHelper.getInstance().setEndpointStatus(mEndpointInfo.getEndpointId(), result.getData());

                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }

                    @Override
                    public void onError( Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads the brightness, then runs the requested event. The listener is called without a null
     * check, so it must be set before the query runs.
     */
    @Override
    public void queryDeviceStatus(final int position) {
        ShortcutDeviceByUICustomHelper.getInstance().deviceControl(mEndpointInfo,
                EndpointControlDataUtils.queryDeviceStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mStatusListener.onLoading();
                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        if (result != null && result.succeed()) {
                            // The brightness value is cast to int, so the reply must contain it as
                            // an integer.
                            mCurBrightness =
                                    (int) EndpointControlDataUtils.checkOutItfValue( result.getData(),KEY_BRIGHTNESS);
                            controlDevice(position);

                        }

                    }

                    @Override
                    public void onError( Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mStatusListener.onLoadingComplete();
                    }
                });
    }
}
