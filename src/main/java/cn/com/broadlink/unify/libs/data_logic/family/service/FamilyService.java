/*
 * Retrofit interface for the family endpoints: each method is a POST whose response body is parsed
 * into the given result type and emitted by the returned Observable. Most calls name the family by
 * a familyId header rather than in the body. Request bodies and results are plain data classes
 * from the data package. Instances come from Creater.newService, which builds a fresh
 * AppServiceRetrofitFactory on every call.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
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

import okhttp3.MultipartBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FamilyService {

    /**
     * The family is named only by the header, and the request has no body.
     */
    @POST("/appsync/group/family/getfamilyinfo")
    Observable<BaseDataResult<DataFamilyInfo>> getFamilyInfo(@Header("familyId") String familyId);

    @POST("/appsync/group/family/add")
    Observable<BaseDataResult<DataCreatFamily>> createFamily(@Body BLFamilyInfo param);

    @POST("/appsync/group/family/del")
    Observable<BaseDataResult> deleteFamily(@Header("familyId") String familyId);

    @POST("/appsync/group/family/modifyinfo")
    Observable<BaseDataResult> modifyFamily(@Header("familyId") String familyId, @Body BLFamilyInfo param);

    /**
     * Sends the icon as a single multipart part; the response carries the resulting icon path in
     * DataFamilyImg.
     */
    @POST("/appsync/group/family/modifyicon")
    @Multipart
    Observable<BaseDataResult<DataFamilyImg>> modifyFamilyIcon(@Header("familyId") String familyId,
                                                               @Part MultipartBody.Part file);

    /**
     * Takes no family id or body; the result lists the families as BLFamilyInfo entries.
     */
    @POST("/appsync/group/member/getfamilylist")
    Observable<BaseDataResult<DataFamilyList>> familyList();

    /**
     * The DataQrCode returned here carries the qrcode string that joinFamilyByQrCode and
     * getFamilyInfoByQrCode send back as their request body.
     */
    @POST("/appsync/group/member/invited/reqqrcode")
    Observable<BaseDataResult<DataQrCode>> getFamilyQrCode(@Header("familyId") String familyId);

    @POST("/appsync/group/member/invited/joinfamily")
    Observable<BaseDataResult<DataCreatFamily>> joinFamilyByQrCode(@Body DataQrCode param);

    @POST("/appsync/group/member/invited/scanqrcode")
    Observable<BaseDataResult<BLFamilyInfo>> getFamilyInfoByQrCode(@Body DataQrCode param);

    @POST("/appsync/group/member/quitfamily")
    Observable<BaseDataResult> quitFamily(@Header("familyId") String familyId);

    @POST("/appsync/group/member/delfamilymember")
    Observable<BaseDataResult> deleteFamilyMember(@Header("familyId") String familyId,
                                                  @Body ParamDeleteFamilyMember deleteFamilyMember);

    /**
     * Returns a plain BaseResult with no data part, so callers get only the status; the new
     * admin's user id goes in the body.
     */
    @POST("/appsync/group/member/transfermaster")
    Observable<BaseResult> adminTransfer(@Header("familyId") String familyId,
                                                  @Body ParamFamilyAdminTransfer adminTransfer);

    /**
     * Identified by the verifyCode and messageId headers instead of a familyId.
     */
    @POST("/appsync/group/member/destoryfamily")
    Observable<BaseResult> deleteAllFamilyData(@Header("verifyCode") String verifyCode,
                                         @Header("messageId")String messageId);

    @POST("/appsync/group/member/getfamilymember")
    Observable<BaseDataResult<DataFamilyMemberList>> getFamilyMember(@Header("familyId") String familyId);

    /**
     * A fresh ParamFamilyAllData asks for shared families too; the result groups each family's
     * info, rooms and devices.
     */
    @POST("/appsync/group/member/getallinfo")
    Observable<BaseDataResult<DataFamilyAllInfo>> familyAllData(@Body ParamFamilyAllData paramFamilyAllData);

    class Creater {
        /**
         * Error toasts are on only when a first argument is given and is true, so newService() and
         * newService(false) both turn them off. Each call creates a new factory and a new service
         * instance.
         */
        public static FamilyService newService(Boolean... showErrorToast) {

            AppServiceRetrofitFactory retrofitFactory = new AppServiceRetrofitFactory();
            retrofitFactory.showToastError(showErrorToast != null && showErrorToast.length > 0 && showErrorToast[0]);
            return retrofitFactory
                    .get()
                    .create(FamilyService.class);

        }
    }

}
