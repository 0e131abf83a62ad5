/*
 * Wraps the family calls of FamilyService in RxJava Observables and mirrors successful results
 * into the local database through the shared mDBFamilyHelper. Write operations chain a concatMap
 * or flatMap that checks isSuccess on the server result. On success it updates or deletes the
 * cached BLFamilyInfo, and in every case it re-emits the server result, so subscribers receive it
 * only after any local write has run. Calls that only read from the server return the service
 * Observable unchanged. familyAllDataInfo also rewrites the room and endpoint tables for each
 * family it receives.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataCreatFamily;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyAllInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyImg;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamDeleteFamilyMember;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamFamilyAdminTransfer;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamFamilyAllData;
import cn.com.broadlink.unify.libs.data_logic.room.db.DBRoomHelper;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BLFamilyDataManager {

    /**
     * Every local read and write in this class goes through this one helper, which
     * getFamilyDBHelper also hands out.
     */
    public final DBFamilyHelper mDBFamilyHelper = new DBFamilyHelper(AppDBHelper.class);

    public Observable<BaseResult> adminTransfer(final String familyId, final String newAdminId) {
        ParamFamilyAdminTransfer param = new ParamFamilyAdminTransfer();
        param.setNewmaster(newAdminId);
        // The family must already be stored locally. A null from getFamily would throw inside the
        // operator, and RxJava would deliver that throw as an error in place of the server result.
        return FamilyService.Creater.newService(true).adminTransfer(familyId, param).concatMap(new Function<BaseResult, ObservableSource<? extends BaseResult>>() {
            @Override
            public ObservableSource<? extends BaseResult> apply(BaseResult baseResult) throws Exception {
                // A failed or null result is passed through unchanged, with no local write.
                if(baseResult != null && baseResult.isSuccess()){
                    //修改数据
                    BLFamilyInfo familyInfo = mDBFamilyHelper.getFamily(familyId);
                    familyInfo.setMaster(newAdminId);
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);
                }
                return Observable.just(baseResult);
            }
        });
    }

    public Observable<BaseDataResult<BLFamilyInfo>> createFamily(final BLFamilyInfo familyInfo) {
        return FamilyService.Creater.newService(true).createFamily(familyInfo).concatMap(new Function<BaseDataResult<DataCreatFamily>, ObservableSource<? extends BaseDataResult<BLFamilyInfo>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<BLFamilyInfo>> apply(BaseDataResult<DataCreatFamily> dataCreatFamilyBaseDataResult) throws Exception {
                // The wrapper copies msg and status so callers get the server outcome typed for
                // BLFamilyInfo; data is filled only on success.
                BaseDataResult<BLFamilyInfo> baseDataResult = null;
                if(dataCreatFamilyBaseDataResult != null){
                    baseDataResult = new BaseDataResult<>();
                    baseDataResult.setMsg(dataCreatFamilyBaseDataResult.getMsg());
                    baseDataResult.setStatus(dataCreatFamilyBaseDataResult.getStatus());
                }
                if(dataCreatFamilyBaseDataResult != null && dataCreatFamilyBaseDataResult.isSuccess()){
                    DataCreatFamily dataCreatFamily = dataCreatFamilyBaseDataResult.dataInfo(DataCreatFamily.class);
                    // The caller's familyInfo object is changed in place: it gains the
                    // server-assigned id and create time, and the current account becomes both
                    // master and creator before it is saved.
                    familyInfo.setFamilyId(dataCreatFamily.getFamilyId());
                    familyInfo.setCreateTime(dataCreatFamily.getCreateTime());
                    familyInfo.setMaster(BLAccountCacheHelper.userInfo().getUserId());
                    familyInfo.setCreateuser(BLAccountCacheHelper.userInfo().getUserId());
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);
                    // The JSON round trip turns the updated family into a generic parsed object
                    // for the data field.
                    baseDataResult.setData(JSON.parseObject(JSON.toJSONString(familyInfo)));
                }
                return baseDataResult != null? Observable.just(baseDataResult):null;
            }
        });
    }

    public Observable<BaseResult> deleteAllFamilyData(String countryCode, String phoneAuthCode){
        // A new request id is built from the clock on each call.
        String requestId = "android-"+System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            // countryCode carries the account name. An email address is sent under "email" and
            // anything else under "phone", while "type" stays "phone" in both cases.
            if(!BLRegexUtils.isEmail(countryCode)){
                json.put("phone", countryCode);
            }else{
                json.put("email", countryCode);
            }
            json.put("type", "phone");

            json.put("code", phoneAuthCode);
            json.put("companyid", BLLet.getCompanyid());
            json.put("codetype", "destroycode");
            // The whole JSON body is Base64-encoded and sent as signParam together with the
            // request id.
            String signParam = BLEncryptUtils.base64Encode(json.toString());

            return FamilyService.Creater.newService(false).deleteAllFamilyData(signParam, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON fails; the caller then receives null instead of an
        // Observable.
        return null;
    }

    public Observable<BaseDataResult> deleteFamilyMember(String familyId, ParamDeleteFamilyMember param) {
        return FamilyService.Creater.newService(true).deleteFamilyMember(familyId, param);
    }

    public Observable<BaseDataResult<DataFamilyAllInfo>> familyAllDataInfo() {
        ParamFamilyAllData paramFamilyDevAllData = new ParamFamilyAllData();
        return FamilyService.Creater.newService().familyAllData(paramFamilyDevAllData).flatMap(new Function<BaseDataResult<DataFamilyAllInfo>, ObservableSource<BaseDataResult<DataFamilyAllInfo>>>() {
            @Override
            public ObservableSource<BaseDataResult<DataFamilyAllInfo>> apply(BaseDataResult<DataFamilyAllInfo> dataFamilyAllInfoBaseDataResult) throws Exception {
                if(dataFamilyAllInfoBaseDataResult != null && dataFamilyAllInfoBaseDataResult.isSuccess()){
                    DataFamilyAllInfo dataFamilyAllInfo = dataFamilyAllInfoBaseDataResult.dataInfo(DataFamilyAllInfo.class);
                    if(dataFamilyAllInfo != null){
                        List<BLFamilyInfo> familyInfoList = new ArrayList<>();
                        List<BLEndpointInfo> deviceInfoList = new ArrayList<>();
                        // Rooms are written for each family inside the loop, while families and
                        // endpoints are collected and written once each after it.
                        DBRoomHelper dbRoomHelper = new DBRoomHelper(AppDBHelper.class);
                        if (dataFamilyAllInfo.getFamilyList() != null) {
                            for (DataFamilyAllInfo.FamilyAllInfo familyAllInfo : dataFamilyAllInfo.getFamilyList()) {
                                familyInfoList.add(familyAllInfo.getFamilyinfo());
                                // deleteFamilyRooms runs before updateAllRoom for every listed
                                // family, even one whose room list in the response is null.
                                dbRoomHelper.deleteFamilyRooms(familyAllInfo.getFamilyid());
                                //房间列表
                                if(familyAllInfo.getRoomList() != null){
                                    dbRoomHelper.updateAllRoom(familyAllInfo.getRoomList(), familyAllInfo.getFamilyid());
                                }
                                //设备列表
                                if(familyAllInfo.getDevList() != null){
                                    for(BLEndpointInfo endpointInfo: familyAllInfo.getDevList()){
                                        // Each endpoint from the server is stamped with the id of
                                        // the family that listed it before it joins the single
                                        // batch insert.
                                        endpointInfo.setFamilyId(familyAllInfo.getFamilyid());
                                        deviceInfoList.add(endpointInfo);
                                    }

                                }
                            }
                        }
                        DBEndpointHelper dbDeviceHelper = new DBEndpointHelper(AppDBHelper.class);
                        dbDeviceHelper.insertAllFamilyDeviceList(deviceInfoList);
                        // The family table is updated with every family from the response in one
                        // call; the result is re-emitted whether or not anything was written.
                        mDBFamilyHelper.updateAllFamilyList(familyInfoList);
                    }
                }
                return Observable.just(dataFamilyAllInfoBaseDataResult);
            }
        });

    }

    public Observable<BaseDataResult<DataFamilyInfo>> familyInfo(String familyId) {
        return FamilyService.Creater.newService(true).getFamilyInfo(familyId);
    }

    public Observable<BaseDataResult<DataFamilyList>> familyList() {
        return FamilyService.Creater.newService().familyList().concatMap(new Function<BaseDataResult<DataFamilyList>, ObservableSource<? extends BaseDataResult<DataFamilyList>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataFamilyList>> apply(BaseDataResult<DataFamilyList> dataFamilyListBaseDataResult) throws Exception {
                if(dataFamilyListBaseDataResult != null && dataFamilyListBaseDataResult.isSuccess()){
                    DataFamilyList dataFamilyList = dataFamilyListBaseDataResult.dataInfo(DataFamilyList.class);
                    // On success, the server's whole family list is handed to updateAllFamilyList
                    // in one call.
                    List<BLFamilyInfo> familyInfoList =  dataFamilyList.getFamilyList();
                    mDBFamilyHelper.updateAllFamilyList(familyInfoList);
                }
                return Observable.just(dataFamilyListBaseDataResult);
            }
        });
    }

    public DBFamilyHelper getFamilyDBHelper() {
        return mDBFamilyHelper;
    }

    /**
     * Only looks up the family behind QR code content. Joining is the separate joinFamilyByQrCode
     * call, and neither call touches the local database.
     */
    public Observable<BaseDataResult<BLFamilyInfo>> getFamilyInfoByQrCode(String qrCodeContent) {
        DataQrCode dataQrCode = new DataQrCode();
        dataQrCode.setQrcode(qrCodeContent);
        return FamilyService.Creater.newService(false).getFamilyInfoByQrCode(dataQrCode);
    }

    public Observable<BaseDataResult<DataFamilyMemberList>> getFamilyMember(String familyId) {
        return FamilyService.Creater.newService(true).getFamilyMember(familyId);
    }

    public Observable<BaseDataResult<DataQrCode>> getFamilyQrCode(String familyId) {
        return FamilyService.Creater.newService(true).getFamilyQrCode(familyId);
    }

    public Observable<BaseDataResult<DataCreatFamily>> joinFamilyByQrCode(String qrCodeContent) {
        DataQrCode dataQrCode = new DataQrCode();
        dataQrCode.setQrcode(qrCodeContent);
        return FamilyService.Creater.newService(true).joinFamilyByQrCode(dataQrCode);
    }

    public Observable<BaseDataResult<DataFamilyImg>> modifyFaimlyIcon(final String familyId, String imagePath) {
        File file = new File(imagePath);
        // The file is always labelled image/png and sent as the "picdata" form part under its own
        // file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picdata", file.getName(), requestBody);
        return FamilyService.Creater.newService(false).modifyFamilyIcon(familyId, body).concatMap(new Function<BaseDataResult<DataFamilyImg>, ObservableSource<? extends BaseDataResult<DataFamilyImg>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataFamilyImg>> apply(BaseDataResult<DataFamilyImg> dataFamilyImgBaseDataResult) throws Exception {
                if(dataFamilyImgBaseDataResult != null && dataFamilyImgBaseDataResult.isSuccess()){
                    // As in adminTransfer, the family must already be cached; only its icon is
                    // replaced, with the path the server returns.
                    BLFamilyInfo familyInfo = mDBFamilyHelper.getFamily(familyId);
                    familyInfo.setIcon(dataFamilyImgBaseDataResult.dataInfo(DataFamilyImg.class).getIconPath());
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);
                }
                return Observable.just(dataFamilyImgBaseDataResult);
            }
        });
    }

    public Observable<BaseDataResult> modifyFamily(final BLFamilyInfo familyInfo) {
        return FamilyService.Creater.newService(true).modifyFamily(familyInfo.getFamilyId(), familyInfo).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseResult) throws Exception {
                if (baseResult != null && baseResult.isSuccess()) {
                    // The caller's object is saved exactly as sent, and only after the server
                    // accepts it.
                    mDBFamilyHelper.createOrUpdateFamily(familyInfo);
                }
                return Observable.just(baseResult);
            }
        });
    }

    public Observable<BaseDataResult> quitFamily(BLFamilyInfo blFamilyInfo) {
        final String familyId = blFamilyInfo.getFamilyId();
        // When the current user is master, the whole family is deleted on the server; anyone else,
        // including the case where master is null, only leaves it. Both paths drop the family from
        // the local database on success.
        if(blFamilyInfo.getMaster() != null && blFamilyInfo.getMaster().equals(BLAccountCacheHelper.userInfo().getUserId())){
            return FamilyService.Creater.newService(true).deleteFamily(familyId).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                @Override
                public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseResult) throws Exception {
                    if (baseResult != null && baseResult.isSuccess()) {
                        mDBFamilyHelper.deleteFamily(familyId);
                    }
                    return Observable.just(baseResult);
                }
            });
        }else{
            return FamilyService.Creater.newService(true).quitFamily(familyId).concatMap(new Function<BaseDataResult, ObservableSource<? extends BaseDataResult>>() {
                @Override
                public ObservableSource<? extends BaseDataResult> apply(BaseDataResult baseResult) throws Exception {
                    if (baseResult != null && baseResult.isSuccess()) {
                        mDBFamilyHelper.deleteFamily(familyId);
                    }
                    return Observable.just(baseResult);
                }
            });
        }
    }

}
