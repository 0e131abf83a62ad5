package cn.com.broadlink.unify.libs.data_logic.common;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataUploadFile;
import cn.com.broadlink.unify.libs.data_logic.common.data.ParamDeviceAuth;
import cn.com.broadlink.unify.libs.data_logic.common.data.ResultAuthQueryDevInfoList;
import cn.com.broadlink.unify.libs.data_logic.common.data.ResultDeviceAuth;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Common app calls: raw requests to any URL, file upload, device authorisation and the area list.
 */
public interface AppCommonService {

    /**
     * POST of a caller-built body to a full or relative URL.
     */
    @POST
    Observable<ResponseBody> request(@HeaderMap HashMap<String, String> headers, @Url String url, @Body RequestBody body);

    @GET
    Observable<ResponseBody> request(@HeaderMap HashMap<String, String> headers, @Url String url);

    /**
     * The file goes in its own part and the upload parameters (ParamUploadFile as JSON) in the
     * part named "body".
     */
    @Multipart
    @POST("/appfront/v1/file/upload")
    Observable<BaseDataResult<DataUploadFile>> uploadFile(@Part MultipartBody.Part file, @Part("body") RequestBody body);

    @POST("/appfront/v1/dev/auth")
    Observable<ResultDeviceAuth> deviceAuth(@Body ParamDeviceAuth paramDeviceAuth);

    /**
     * The devices of the current user that are authorised, each with its ticket.
     */
    @POST("/appfront/v1/dev/authquery")
    Observable<ResultAuthQueryDevInfoList> deviceAuthCheck();

    /**
     * The country, province and city list; the data version goes in the "dataversion" header.
     */
    @GET("/ec4/v1/system/getlocatelist")
    Observable<String> getLoacateList(@Header("dataversion") String dataVersion);

    class Creater {

        /**
         * Error toasts only when the first argument is true.
         */
        public static AppCommonService newService(Boolean... showToastError) {
            AppServiceRetrofitFactory retrofitFactory = new AppServiceRetrofitFactory();
            retrofitFactory.showToastError(showToastError != null && showToastError.length > 0 && showToastError[0]);
            return retrofitFactory.get().create(AppCommonService.class);
        }
    }
}
