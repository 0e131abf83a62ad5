/*
 * Sends power commands for home-screen devices, either to infrared devices by id through
 * BLIRCodeHelper or to networked endpoints through the standard SDK control call wrapped in an
 * Observable. deviceControl sets the "pwr" value directly and, on success, caches the reply for
 * the sensor shortcut helper. devicePowerControl toggles power instead: for one air-conditioner
 * product id it rebuilds the full AC state from the endpoint's stored private data and writes the
 * new state back after success, and for every other product it sends a panel "power" operation.
 * The class holds no per-device state and is reached through a lazily created singleton.
 */
package cn.com.broadlink.unify.app.main.common;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceBySensorHelper;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.h5_bridge.tools.H5PrivateDataProvider;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.data.AcStatusCacheInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页设备控制工具类
 */
public class HomeDeviceControlHelper {

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile  HomeDeviceControlHelper mInstance;// 声明成 volatile

    public static final String FUNC_PWR = "pwr";

    public static HomeDeviceControlHelper getInstance() {
        // The outer check avoids locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if(mInstance == null){
            synchronized (HomeDeviceControlHelper.class){
                if(mInstance == null){
                    mInstance = new HomeDeviceControlHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 控制红外设备
     *
     * @param irDeviceInfo    红外设备
     * @param pwrStatus 电源状态
     */
    public Integer controlDevicePwr(IRDeviceInfo irDeviceInfo, Integer pwrStatus) {
        // A fresh helper is made on each call, and nothing is kept between calls.
        BLIRCodeHelper mBlircodeHelper = new BLIRCodeHelper();
        // 空调 表空调处理
        if(irDeviceInfo.getType() == 3){
            AcStatusCacheInfo acStatusInfo = mBlircodeHelper.acStatusCacheInfo(irDeviceInfo.getId());
            acStatusInfo.setStatus(pwrStatus);   //设置空调状态
            mBlircodeHelper.irCodeTransmiter(irDeviceInfo.getId(), 0, acStatusInfo,
                    BLVibratorUtils.instance().getVibrateStatus());
        }else{
            mBlircodeHelper.irCodeTransmiter(irDeviceInfo.getId(), "power",
                    BLVibratorUtils.instance().getVibrateStatus());
        }
        // Returns the requested status unchanged, not a status read back from the device.
        return pwrStatus;
    }


    /**
     * 设备控制
     *
     * @param endpointInfo   设备信息
     * @param pwrStatus 电源状态
     */
    public Observable<BLStdControlResult> deviceControl(BLEndpointInfo endpointInfo,
                                                        int pwrStatus) {

        //创建控制参数。
        final BLStdControlParam param = EndpointControlDataUtils.setDevStatus(FUNC_PWR, pwrStatus);

        // Nothing is sent until something subscribes, and the caller picks the scheduler; in
        // RxJava 2 a null SDK result reaches the subscriber as an error rather than as an item.
        return Observable.fromCallable(new Callable<BLStdControlResult>() {
                @Override public BLStdControlResult call() {
                    BLStdControlResult opMd = BLEndpointSDKHelper.dnaCtrl(endpointInfo,param);
                    if(opMd != null && opMd.succeed()){
                        // Only a successful reply updates the cached endpoint status, so a failed
                        // command leaves the last known state in place.
                        ShortcutDeviceBySensorHelper.getInstance().setEndpointStatus(endpointInfo.getEndpointId(),opMd.getData());
                    }
                    return opMd;
                }
            }
        );
    }


    /**
     * 设备电源控制
     */
    public Observable<BLStdControlResult> devicePowerControl(BLEndpointInfo endpointInfo) {

        return Observable.fromCallable(new Callable<BLStdControlResult>() {
                @Override public BLStdControlResult call() {
                    BLStdControlParam opRawCtrlParam = new BLStdControlParam();
                    ArrayList<String> params = new ArrayList<>();
                    ArrayList<ArrayList<BLStdData.Value>> vals = new ArrayList<>();

                    // Only this product id gets the air-conditioner command; any other endpoint
                    // receives the generic panel power operation below.
                    if(endpointInfo.getProductId().equals("000000000000000000000000c2050100")){
                        // Defaults used when nothing is stored: power 1, temperature 25, mode 0,
                        // wind speed 0.
                        int ac_pwr = 1;
                        int ac_temp = 25;
                        int ac_mode = 0;
                        int ac_wind_speed = 0;
                        String data = H5PrivateDataProvider.getInstance().readData(endpointInfo.getEndpointId());
                        if (data != null) {
                            try {
                                JSONObject json = new JSONObject(data);
                                // Power is inverted from the stored value, so a stored ac_pwr of 1
                                // sends 0, while 0 or a missing key sends 1. optInt returns 0 for
                                // a missing key, so a stored object without ac_temp sends
                                // temperature 0 rather than 25. A parse failure in the constructor
                                // leaves all four defaults.
                                ac_pwr = json.optInt("ac_pwr") == 1 ? 0 : 1;
                                ac_temp = json.optInt("ac_temp");
                                ac_mode = json.optInt("ac_mode");
                                ac_wind_speed = json.optInt("ac_wind_speed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        setAirConditionControData(params, vals, ac_pwr, ac_temp, ac_mode, ac_wind_speed);
                        opRawCtrlParam.setParams(params);
                        opRawCtrlParam.setVals(vals);
                        opRawCtrlParam.setAct("set");

                        // Addressed by gateway and endpoint ids rather than by the endpoint object
                        // that deviceControl passes.
                        BLStdControlResult opMd = BLEndpointSDKHelper.dnaCtrl(endpointInfo.getGatewayId(),
                                endpointInfo.getEndpointId(), opRawCtrlParam);
                        if (opMd != null) {
                            // Stores the state just sent, so the next press reads the new ac_pwr
                            // and toggles back.
                            saveAirConditionStatus(ac_pwr, ac_temp, ac_mode, ac_wind_speed, opMd, endpointInfo);
                        }
                        return opMd;
                    }else{
                        // params and vals are matched by position, so vals entry 0 is the value
                        // for panel_op (0) and entry 1 the value for panel_func ("power").
                        params.add("panel_op");
                        params.add("panel_func");

                        ArrayList<BLStdData.Value> item_panel_op = new ArrayList<>();
                        BLStdData.Value op_value = new BLStdData.Value();
                        op_value.setVal(0);
                        item_panel_op.add(op_value);

                        ArrayList<BLStdData.Value> item_panel_func = new ArrayList<>();
                        BLStdData.Value panel_func_value = new BLStdData.Value();
                        panel_func_value.setVal("power");
                        item_panel_func.add(panel_func_value);

                        vals.add(item_panel_op);
                        vals.add(item_panel_func);

                        opRawCtrlParam.setParams(params);
                        opRawCtrlParam.setVals(vals);
                        opRawCtrlParam.setAct("set");

                        BLStdControlResult opMd = BLEndpointSDKHelper.dnaCtrl(endpointInfo.getGatewayId(),
                                endpointInfo.getEndpointId(), opRawCtrlParam);

                        return opMd;

                    }
                }
            }
        );
    }

    /**
     * 获取设备当前的电源状态
     *
     * @param irDeviceInfo 红外设备
     */
    public Integer getPwrStatus(IRDeviceInfo irDeviceInfo) {
        // 空调 表空调处理
        Integer pwrStatus = null;
        // Only type 3 devices have a cached status here; every other type returns null, which
        // callers must handle.
        if (irDeviceInfo.getType() == 3) {
            BLIRCodeHelper blIRCodeHelper = new BLIRCodeHelper();
            AcStatusCacheInfo acStatusInfo = blIRCodeHelper.acStatusCacheInfo(irDeviceInfo.getId());
            pwrStatus = acStatusInfo.getStatus();
        }
        return pwrStatus;
    }

    private void saveAirConditionStatus(int ac_pwr, int ac_temp, int ac_mode, int ac_wind_speed,
                                        BLStdControlResult opStdCmdMd, BLEndpointInfo endpointInfo) {
        try {
            // Writes only after the device reports success, so a failed command leaves the stored
            // state as it was and the next toggle tries the same change again.
            if (opStdCmdMd.succeed()){
                JSONObject json = new JSONObject();
                json.put("ac_pwr", ac_pwr);
                json.put("ac_temp", ac_temp);
                json.put("ac_mode", ac_mode);
                json.put("ac_wind_speed", ac_wind_speed);

                H5PrivateDataProvider.getInstance().writeData(endpointInfo.getEndpointId(), json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAirConditionControData(List<String> params,
                                                        List<ArrayList<BLStdData.Value>> vals, int ac_pwr,
                                                        int ac_temp, int ac_mode, int ac_wind_speed) {
        // The order of these seven names must match the order of the vals entries added at the
        // end, because each value is paired with the name at the same index.
        params.add("ac_pwr");
        params.add("ac_mode");
        params.add("ac_wind_speed");
        params.add("ac_wdirect");
        params.add("ac_temp");
        params.add("ac_key");
        params.add("ac_freq");

        ArrayList<BLStdData.Value> item_ac_pwr = new ArrayList<>();
        BLStdData.Value value_ac_pwr = new BLStdData.Value();
        value_ac_pwr.setVal(ac_pwr);
        item_ac_pwr.add(value_ac_pwr);

        ArrayList<BLStdData.Value> item_ac_mode = new ArrayList<>();
        BLStdData.Value value_ac_mode = new BLStdData.Value();
        value_ac_mode.setVal(ac_mode);
        item_ac_mode.add(value_ac_mode);

        ArrayList<BLStdData.Value> item_ac_wind_speed = new ArrayList<>();
        BLStdData.Value value_ac_wind_speed = new BLStdData.Value();
        value_ac_wind_speed.setVal(ac_wind_speed);
        item_ac_wind_speed.add(value_ac_wind_speed);

        ArrayList<BLStdData.Value> item_ac_wdirect = new ArrayList<>();
        BLStdData.Value value_ac_wdirect = new BLStdData.Value();
        // Direction, key and frequency are fixed at 0, 0 and 38; only power, mode, wind speed and
        // temperature come from the caller.
        value_ac_wdirect.setVal(0);
        item_ac_wdirect.add(value_ac_wdirect);

        ArrayList<BLStdData.Value> item_ac_temp = new ArrayList<>();
        BLStdData.Value value_ac_temp = new BLStdData.Value();
        value_ac_temp.setVal(ac_temp);
        item_ac_temp.add(value_ac_temp);

        ArrayList<BLStdData.Value> item_ac_key = new ArrayList<>();
        BLStdData.Value value_ac_key = new BLStdData.Value();
        value_ac_key.setVal(0);
        item_ac_key.add(value_ac_key);

        ArrayList<BLStdData.Value> item_ac_freq = new ArrayList<>();
        BLStdData.Value value_ac_freq = new BLStdData.Value();
        value_ac_freq.setVal(38);
        item_ac_freq.add(value_ac_freq);

        vals.add(item_ac_pwr);
        vals.add(item_ac_mode);
        vals.add(item_ac_wind_speed);
        vals.add(item_ac_wdirect);
        vals.add(item_ac_temp);
        vals.add(item_ac_key);
        vals.add(item_ac_freq);
    }


}
