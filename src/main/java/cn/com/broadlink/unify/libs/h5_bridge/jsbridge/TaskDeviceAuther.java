/*
 * Asks the cloud to authorize a device, and checks a ticket held by the page against the cloud's
 * authorization list. Both answer the Cordova callback with a JSON string. deviceAuth builds a
 * ParamDeviceAuth from the page's JSON plus the device's endpoint id, product id and the SDK
 * license id. deviceAuthCheck fetches all authorizations and compares tickets for one endpoint.
 * Both run the network call on the IO scheduler and deliver the result on the Android main thread.
 * Failures are answered with an empty success, not with error.
 */
package cn.com.broadlink.unify.libs.h5_bridge.jsbridge;

import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataDevAuthInfo;
import cn.com.broadlink.unify.libs.data_logic.common.data.ParamDeviceAuth;
import cn.com.broadlink.unify.libs.data_logic.common.data.ResultAuthQueryDevInfoList;
import cn.com.broadlink.unify.libs.data_logic.common.data.ResultDeviceAuth;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDeviceAuther {

    /**
     * params should be a JSON object with an optional "extend" string and an optional
     * "servicelist" object whose keys, not values, become the service list. For example,
     * {"servicelist":{"a":1,"b":2}} adds "a" and "b".
     */
    public void deviceAuth(BLEndpointInfo deviceInfo, String params, final CallbackContext callbackContext) {
        ParamDeviceAuth paramDeviceAuth = new ParamDeviceAuth();
        try {
            JSONObject jsonObject = new JSONObject(params);
            paramDeviceAuth.setExtend(jsonObject.optString("extend"));
            JSONObject serviceList = jsonObject.optJSONObject("servicelist");
            // An empty iterator stands in when servicelist is missing, so the list stays empty
            // instead of a null dereference.
            Iterator<String> keys = serviceList != null ? serviceList.keys() : new JSONObject().keys();
            while (keys.hasNext()) {
                String serviceName = keys.next();
                paramDeviceAuth.getServerlist().add(serviceName);
            }
            paramDeviceAuth.setDid(deviceInfo.getEndpointId());
            paramDeviceAuth.setPid(deviceInfo.getProductId());
            paramDeviceAuth.setLid(BLLet.getLicenseId());

        } catch (JSONException e) {
            // A parse failure is only logged and the request below still goes out. In that case
            // did, pid and lid stay unset, because they are assigned after the parsing steps.
            e.printStackTrace();
        }

        AppCommonService.Creater.newService(false).deviceAuth(paramDeviceAuth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDeviceAuth>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultDeviceAuth result) {
                        // The whole result object is serialized with fastjson and sent as the
                        // success payload.
                        callbackContext.success(JSON.toJSONString(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reaches the page as a success with no payload, so an
                        // empty result is how the page sees failure.
                        callbackContext.success();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Answers {did, ticket, status} by comparing the page's ticket with the cloud's ticket for
     * this endpoint. Status is 0 when both are empty or equal. It is 1 when the cloud has a ticket
     * that the page's differs from or lacks. It is 2 when the page has a ticket but the cloud has
     * none.
     */
    public void deviceAuthCheck(final BLEndpointInfo deviceInfo, final String ticket, final CallbackContext callbackContext) {
        //获取设备授权
        AppCommonService.Creater.newService(false).deviceAuthCheck()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultAuthQueryDevInfoList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultAuthQueryDevInfoList response) {
                        // A response that is missing, unsuccessful or without data gets an empty
                        // success.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            try {
                                com.alibaba.fastjson.JSONObject result = null;
                                for (DataDevAuthInfo tempItem : response.getData()) {
                                    if (tempItem.getDid() != null && tempItem.getDid().equals(deviceInfo.getEndpointId())) {
                                        result = new com.alibaba.fastjson.JSONObject();
                                        result.put("did", tempItem.getDid());
                                        result.put("ticket", tempItem.getTicket());
                                        // Worked cases: cloud "" with page "t1" gives 2. Cloud
                                        // "t1" with page "t1" gives 0. Cloud "t1" with page "t2"
                                        // or "" gives 1.
                                        if (TextUtils.isEmpty(tempItem.getTicket())) {
                                            if (TextUtils.isEmpty(ticket)) {
                                                result.put("status", 0);
                                            } else {
                                                result.put("status", 2);
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(ticket) && ticket.equals(tempItem.getTicket())) {  //状态一致
                                                result.put("status", 0);
                                            } else {  //状态不一致
                                                result.put("status", 1);
                                            }
                                        }
                                        callbackContext.success(result.toString());
                                    }
                                }
                                // No entry matched the endpoint, so the device is treated as
                                // having an empty cloud ticket and the same 0-or-2 rule applies.
                                if (result == null) {
                                    result = new com.alibaba.fastjson.JSONObject();
                                    result.put("did", deviceInfo.getEndpointId());
                                    result.put("ticket", "");
                                    if (TextUtils.isEmpty(ticket)) {
                                        result.put("status", 0);
                                    } else {
                                        result.put("status", 2);
                                    }
                                    callbackContext.success(result.toString());
                                }
                            } catch (com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            callbackContext.success();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbackContext.success();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
