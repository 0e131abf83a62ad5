/*
 * Loads the time-zone list from the open API for a picker and applies the user's choice to a
 * camera. getTimezoneList drops entries with a duplicate tzValue and moves the zone cached under
 * preference_key_timezone to the top. setTimezone sends the chosen tzCode and, on a "200" reply,
 * caches the chosen tzValue under that key, so the next list load puts it first. Both methods
 * toggle isLoading around the request and reach the view only while it is attached.
 */
package cn.com.broadlink.unify.app.camera.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.view.ITimezoneView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZBaseBean;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZTimezoneListBean;
import cn.com.broadlink.unify.libs.data_logic.camera.sdk.EZRetrofit;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimezonePresenter extends IBasePresenter<ITimezoneView> {
    public static final String TAG = "TimezonePresenter";

    /**
     * get TimezoneListBean
     */
    @SuppressLint("CheckResult")
    public void getTimezoneList() {
        // Called before any attach check, so the view must be attached when this starts.
        getMvpView().isLoading(true);
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api().getTimeZoneList()
                .map(new Function<EZTimezoneListBean, List<EZTimezoneListBean.DataBean>>() {
                    @Override
                    public List<EZTimezoneListBean.DataBean> apply(EZTimezoneListBean timezoneListBean) {
                        List<EZTimezoneListBean.DataBean> list = new ArrayList<>();
                        // The cached value may have been written by setTimezone or by
                        // RealPlayPresenter.checkTimezone, which stores the device's reported
                        // timeZone string under the same key.
                        String cacheTimezoneStr = BLPreferencesUtils.getString(BLAppUtils.getApp(), "preference_key_timezone", "");
                        if (timezoneListBean != null) {
                            List<EZTimezoneListBean.DataBean> dataBeans = timezoneListBean.getData();
                            // Keyed by tzValue, so duplicates collapse: a later entry replaces the
                            // earlier value but keeps the earlier position. For entries a1, b, a2
                            // where a1 and a2 share a tzValue and b's is cached, the list comes
                            // out b, a2.
                            LinkedHashMap<String, EZTimezoneListBean.DataBean> linkedHashMap = new LinkedHashMap<>();
                            if (dataBeans != null && !dataBeans.isEmpty()) {
                                for (EZTimezoneListBean.DataBean dataBean : dataBeans) {
                                    linkedHashMap.put(dataBean.getTzValue(), dataBean);
                                }
                                for (Map.Entry<String, EZTimezoneListBean.DataBean> oj : linkedHashMap.entrySet()) {
                                    if (cacheTimezoneStr.equals(oj.getKey())) {
                                        // Inserting at index 0 puts the cached zone first; all
                                        // other entries keep first-seen order.
                                        list.add(0, oj.getValue());
                                    } else {
                                        list.add(oj.getValue());
                                    }
                                }
                            }
                        }
                        // A null bean or empty data gives an empty list, which is still delivered
                        // to the view.
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<List<EZTimezoneListBean.DataBean>, Throwable>() {
                    @Override
                    public void accept(List<EZTimezoneListBean.DataBean> list, Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().isLoading(false);
                        // On error list is null, so loading is hidden but notifyListData is not
                        // called.
                        if (list != null) {
                            BLLogUtils.d(TAG, "timezone list size ->" + list.size());
                            getMvpView().notifyListData(list);
                        }
                    }
                });
    }

    /**
     * 设置时区
     */
    @SuppressLint("CheckResult")
    public void setTimezone(EZDeviceInfo deviceInfo, final EZTimezoneListBean.DataBean dataBean) {
        getMvpView().isLoading(true);
        // Sends the chosen zone's tzCode, while the success branch below caches its tzValue.
        EZRetrofit.getInstance(ZEServerAreasEnum.get().openApiServer).api()
                .setTimeZone(CameraAccessToken.getInstance().getAccessToken(), deviceInfo.getDeviceSerial(), dataBean.getTzCode(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<EZBaseBean, Throwable>() {
                    @Override
                    public void accept(EZBaseBean baseBean, Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().isLoading(false);
                        // An error, a missing body or a code other than "200" all show the same
                        // generic failure toast.
                        if (baseBean == null || throwable != null || !"200".equals(baseBean.getCode())) {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.camera_setting_general_fail));
                        }
                        // Success needs a body with code "200"; only then is the chosen tzValue
                        // cached and the view told, so a failed call leaves the cached zone
                        // unchanged.
                        if (baseBean != null && "200".equals(baseBean.getCode())) {
                            BLLogUtils.d(TAG, " -- 设置时区成功 -- ");

                            BLPreferencesUtils.putString(BLAppUtils.getApp(),
                                    "preference_key_timezone",
                                    dataBean.getTzValue());

                            getMvpView().updateTimezoneSuccess();
                        }
                    }
                });
    }

}
