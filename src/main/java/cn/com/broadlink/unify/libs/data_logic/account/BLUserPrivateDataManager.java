/*
 * Builds calls to the user private-data service and returns them as RxJava Observables for the
 * caller to subscribe to. Add and update send the cached user ID as mtag together with a data
 * string, while query sends a list of tags. Each call asks the Creater for a new service with TRUE
 * rather than reusing one. The weather constants give the tag name and the three display states
 * callers can store.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.private_data.IUserPrivateDataService;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUserPrivateDataQuery;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;

import io.reactivex.Observable;

import java.util.List;

public class BLUserPrivateDataManager {

    /**
     * Weather display entry: the tag name, plus -1 for not set, 1 for shown and 0 for hidden.
     */
    public static final String PRIVATE_DATA_WEATHER         = "weather";
    public static final int    PRIVATE_DATA_WEATHER_NOT_SET = -1;
    public static final int    PRIVATE_DATA_WEATHER_SHOW    = 1;
    public static final int    PRIVATE_DATA_WEATHER_HIDE    = 0;

    public BLUserPrivateDataManager() {
    }

    public Observable<BaseResult> addUserPrivateDataManager(String data) {
        ParamUserPrivateData param = new ParamUserPrivateData();
        // mtag is taken from the cache at call time, so the entry is tied to whichever user is
        // logged in when this runs.
        param.setMtag(BLAccountCacheHelper.userInfo().getUserId());
        param.setData(data);
        return IUserPrivateDataService.Creater.newService(Boolean.TRUE).userPrivateDataAdd(param);
    }

    public Observable<ResultQueryUserPrivateData> queryUserPrivateDataManager(List<String> mtaglist) {

        ParamUserPrivateDataQuery param = new ParamUserPrivateDataQuery();
        // The list is passed through as given; no tag is added for the current user here.
        param.setMtagList(mtaglist);

        return IUserPrivateDataService.Creater.newService(Boolean.TRUE).userPrivateDataQuery(param);
    }

    public Observable<BaseResult> updateUserPrivateDataManger(String number) {
        ParamUserPrivateData param = new ParamUserPrivateData();
        // Same payload shape as add, with the same user ID as mtag; only the service method called
        // differs.
        param.setMtag(BLAccountCacheHelper.userInfo().getUserId());
        param.setData(number);
        return IUserPrivateDataService.Creater.newService(Boolean.TRUE).userPrivateDataUpdate(param);
    }

}
