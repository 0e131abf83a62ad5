/*
 * Wraps ICameraService: each method builds a fresh Retrofit service and returns its Observable as
 * is, so requests run only on subscription. Adding and deleting pass false to newService, which
 * leaves toast errors off; getAccessToken passes true and sends the family id and app key as form
 * fields.
 */
package cn.com.broadlink.unify.libs.data_logic.camera;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamAddCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamDeleteCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ResultAddCamera;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ResultDataCameraAccountInfo;

import io.reactivex.Observable;

import java.util.HashMap;

public class CameraService {
    public static final String TOKEN_KEY = "YOUR_TOKEN_KEY";

    public Observable<ResultAddCamera> addDevice(ParamAddCamera paramAddCamera) {
        return ICameraService.Creater.newService(false).addDevice(paramAddCamera);
    }

    public Observable<BaseResult> deleteDevice(ParamDeleteCamera paramDeleteCamera) {
        return ICameraService.Creater.newService(false).deleteDevice(paramDeleteCamera);
    }

    public Observable<ResultDataCameraAccountInfo> getAccessToken(String familyId , String key){
        // These lowercase keys become the form field names in the encoded body of the token
        // request.
        HashMap<String, String> map = new HashMap<>();
        map.put("familyid",familyId);
        map.put("appkey",key);
        return  ICameraService.Creater.newService(true).getAccessToken(map);
    }

}
