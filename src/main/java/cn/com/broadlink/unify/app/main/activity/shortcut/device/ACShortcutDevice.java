/*
 * Drives an air conditioner from a row of shortcut buttons. Before the first command, execute runs
 * a status query that reads panel_info, which holds the temperature bounds and the supported mode
 * and speed codes. It then hands the same button position to controlDevice, which builds a full
 * ac_* parameter set and sends it. A successful send makes the sent values the cached state. They
 * are also written to H5PrivateDataProvider under the endpoint id, and they set the button flags
 * and a styled status line for the listener. Fields left at -1 mean the value is not known yet.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceByUICustomHelper;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.h5_bridge.tools.H5PrivateDataProvider;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ACShortcutDevice extends BaseShortcutDevice {

    /**
     * -1 means the temperature is unknown; controlDevice then starts from mMinTemp instead.
     */
    public int mCurTemp              = -1;
    public int mCurMode              = -1;
    public int mCurWindSpeed         = -1;
    /**
     * Both bounds stay -1 until a status query succeeds with panel_info, and execute keeps
     * querying while either one is still -1.
     */
    public int mMaxTemp              = -1;
    public int mMinTemp              = -1;
    /**
     * Holds single-digit codes from panel_info. controlDevice checks it with contains() and uses
     * its first character as the default value.
     */
    public String mSupportMode;
    public String mSupportSpeed;
    /**
     * Changes only after a successful control call. While it is false, getStatusText returns just
     * the turn-off text.
     */
    public boolean mAcOpen;

    /**
     * The value is a '|'-separated string. Fields 0 and 1 are the minimum and maximum temperature,
     * and fields 3 and 4 are the mode and speed code strings. Field 2 is not read.
     */
    public static final String KEY_INFO = "panel_info";

    /**
     * Any mode other than 1 to 4, including the unknown value -1, gets the auto label.
     */
    private String getModeText() {
        String mode;
        switch (mCurMode) {
            case 1:
                mode = BLMultiResourceFactory.text(R.string.common_ac_mode_cold);
                break;
            case 2:
                mode = BLMultiResourceFactory.text(R.string.common_ac_mode_dehum);
                break;
            case 3:
                mode = BLMultiResourceFactory.text(R.string.common_ac_mode_ventilate);
                break;
            case 4:
                mode = BLMultiResourceFactory.text(R.string.common_ac_mode_heat);
                break;
            default:
                mode = BLMultiResourceFactory.text(R.string.common_ac_mode_auto);
                break;
        }
        return mode;
    }

    /**
     * Speeds 1 to 3 get their own labels. Every other value, including the 0 that speed-down can
     * reach and -1, gets the auto mode label.
     */
    private String getSpeedText() {
        String speed;
        switch (mCurWindSpeed) {
            case 1:
                speed = BLMultiResourceFactory.text(R.string.common_ac_wind_low);
                break;
            case 2:
                speed = BLMultiResourceFactory.text(R.string.common_ac_wind_medium);
                break;
            case 3:
                speed = BLMultiResourceFactory.text(R.string.common_ac_wind_high);
                break;
            default:
                speed = BLMultiResourceFactory.text(R.string.common_ac_mode_auto);
                break;
        }
        return speed;
    }

    /**
     * When the unit is on, the result reads "mode speed temp℃". For example, mode 1, speed 2 and
     * temp 26 give the cold label, the medium label and "26℃".
     */
    private String getStatusText() {

        if(!mAcOpen){
            return BLMultiResourceFactory.text(R.string.quick_control_button_turn_off);
        }

        StringBuilder status = new StringBuilder();

        status.append(getModeText());
        status.append(" ");
        status.append(getSpeedText());

        status.append(" ");

        status.append(mCurTemp).append("℃");

        return status.toString();
    }

    /**
     * The first press on a device with unknown bounds triggers a query, and that query then
     * performs the same press.
     */
    @Override
    public void execute(int position) {
        if(mMaxTemp == -1 || mMinTemp == -1){
            queryDeviceStatus(position);
        }else {
            controlDevice(position);
        }
    }

    /**
     * Loading starts at subscribe and ends on completion or error. A failed result, or one without
     * panel_info, leaves all fields untouched and sends nothing.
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
                        if(mStatusListener != null){
                            mStatusListener.onLoading();
                        }
                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        if (result != null && result.succeed()) {
                            String info = (String) EndpointControlDataUtils.checkOutItfValue(result.getData(), KEY_INFO);
                            if(info != null){
                                // split takes a regex, so the pipe is escaped. For example,
                                // "16|30|x|14|123" gives min 16, max 30, modes "14" and speeds
                                // "123".
                                String[] data = info.split("\\|");
                                mMinTemp = Integer.parseInt(data[0]);
                                mMaxTemp = Integer.parseInt(data[1]);
                                mSupportMode = data[3];
                                mSupportSpeed = data[4];
                                // Without panel_info the range and supported modes stay unknown,
                                // so nothing is controlled.
                                controlDevice(position);
                            }
                        }

                    }

                    // Routes errors through onComplete so the loading indicator is closed on
                    // failure too.
                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                        if (mStatusListener != null) {
                            mStatusListener.onLoadingComplete();
                        }
                    }
                });
    }


    /**
     * Every command sends power on and wind direction 0 unless a case below changes them. acKey
     * stays 4 for the wind speed cases.
     */
    @Override
    public void controlDevice(int position) {
        int power = 1;
        int acMode = mCurMode;
        int acWindSpeed = mCurWindSpeed;
        int acWindDir = 0;
        // With no known temperature the command starts at the minimum, so a first temperature-up
        // with min 16 sends 17.
        int acTemp = mCurTemp == -1 ? mMinTemp : mCurTemp;
        int acKey = 4;
        // An unknown mode or speed takes the first code of the support string, so "14" gives mode
        // 1. This needs a prior successful query, because these strings are only set there.
        if(mCurMode == -1){
            acMode = Integer.parseInt(mSupportMode.substring(0,1));
        }

        if(mCurWindSpeed == -1){
            acWindSpeed = Integer.parseInt(mSupportSpeed.substring(0,1));
        }
        // Position 1 is off, 2 and 3 select modes 1 and 4, 4 and 5 step the temperature, 6 and 7
        // step the wind speed, and every other position, including 0, turns the unit on.
        switch (position) {
            case 1:
                // turn off
                acKey = 0;
                power = 0;
                break;
            case 2:
                // If the mode code is missing, a toast is shown and the method returns before
                // anything is sent or cached.
                if(mSupportMode.contains("1")) {
                    acKey = 1;
                    acMode = 1;
                }else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_function_no_support));
                    return;
                }
                break;
            case 3:
                if(mSupportMode.contains("4")) {
                    acKey = 1;
                    acMode = 4;
                }else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_function_no_support));
                    return;
                }
                break;
            case 4:
                // temperature down
                if(acTemp == mMinTemp){
                    acTemp = mMinTemp;
                } else {
                    acTemp--;
                }
                acKey = 3;
                break;
            case 5:
                // temperature up
                if(acTemp == mMaxTemp){
                    acTemp = mMaxTemp;
                } else {
                    acTemp++;
                }

                acKey = 2;
                break;
            case 6:
                // wind speed up
                if(acWindSpeed == 3){
                    acWindSpeed = 3;
                } else {
                    acWindSpeed++;
                }
                break;
            case 7:
                // wind speed down
                if(acWindSpeed == 0){
                    acWindSpeed = 0;
                } else {
                    acWindSpeed--;
                }
                break;
            default:
                // turn on
                acKey = 0;
                break;
        }

        // The map is captured by the callback, which reads these same values back to update the
        // cached state, so the reply's data is never used.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ac_pwr", power);
        hashMap.put("ac_mode", acMode);
        hashMap.put("ac_wind_speed", acWindSpeed);
        hashMap.put("ac_wdirect", acWindDir);
        hashMap.put("ac_temp", acTemp);
        hashMap.put("ac_key", acKey);
        // ac_freq is always sent as 38.
        hashMap.put("ac_freq", 38);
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
                            setAirConditionControlData(
                                    (Integer) hashMap.get("ac_pwr"),
                                    (Integer) hashMap.get("ac_temp"),
                                    (Integer) hashMap.get("ac_mode"),
                                    (Integer) hashMap.get("ac_wind_speed"));

                        } else {
                            // This branch also runs when the result is null.
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }

                    }

                    // onComplete does nothing here, so a failed send only leaves the cached state
                    // and buttons unchanged.
                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Stores the confirmed values where the H5 side reads them, then refreshes the cache, the
     * button flags and the status text.
     */
    private void setAirConditionControlData(int pwr, int temp, int mode, int windSpeed) {
        JSONObject data = new JSONObject();
        data.put("ac_pwr", pwr);
        data.put("ac_temp", temp);
        data.put("ac_mode", mode);
        data.put("ac_wind_speed", windSpeed);

        H5PrivateDataProvider
                .getInstance()
                .writeData(mEndpointInfo.getEndpointId(), data.toJSONString());

        mAcOpen = pwr == 1;
        mCurTemp = temp;
        mCurMode = mode;
        mCurWindSpeed = windSpeed;

        // Expects at least four buttons. Index 0 is on, 1 is off, and 2 and 3 are the mode 1 and
        // mode 4 buttons. The loop then enables every button after the first only while the unit
        // is on.
        mSourceData.get(0).setSelect(mAcOpen);
        mSourceData.get(1).setSelect(!mAcOpen);
        mSourceData.get(2).setSelect(mAcOpen && mCurMode == 1);
        mSourceData.get(3).setSelect(mAcOpen && mCurMode == 4);
        for (int i = 1; i < mSourceData.size(); i++) {
            mSourceData.get(i).setLearn(mAcOpen);
        }
        if (mStatusListener != null) {
            mStatusListener.onDataChange();
            // The status is formatted into a resource template. If the text contains a newline,
            // the part from the newline to the end gets the emphasis color and 16sp size, and it
            // is delivered only to a SimpleDeviceListener.
            String statusText = BLMultiResourceFactory.text(R.string.quick_control_air_condition_status, getStatusText());
            int promptIndex = statusText.indexOf("\n");
            if (promptIndex > -1) {
                SpannableStringBuilder gradationText = new SpannableStringBuilder(statusText);
                gradationText.setSpan(new ForegroundColorSpan(BLAppUtils.getApp().getResources().getColor(R.color.text_emphasis)),
                        promptIndex, statusText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                gradationText.setSpan(new AbsoluteSizeSpan(BLConvertUtils.sp2px(BLAppUtils.getApp(), 16.0F), false),
                        promptIndex, statusText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (mStatusListener instanceof SimpleDeviceListener) {
                    ((SimpleDeviceListener) mStatusListener).onParamCallback(gradationText);
                }
            }
        }
    }
}
