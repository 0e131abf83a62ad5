/*
 * Declares the cloud calls for IR remote codes as Retrofit endpoints: code-library version,
 * provider, channel and match-tree lookups, captcha steps, code and function-file downloads, brand
 * lists, location and feedback uploads. Every call returns an RxJava Observable, so nothing is
 * sent until a caller subscribes. Creater.newService builds the implementation through
 * AppServiceRetrofitFactory and decides whether errors raise a toast. The paths start with a
 * slash, so Retrofit resolves them against the host of the factory's base URL and drops any path
 * that base URL carries.
 */
package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.ircode.data.ConfirmCaptchaParam;
import cn.com.broadlink.unify.libs.ircode.data.DeviceCloudBrandParam;
import cn.com.broadlink.unify.libs.ircode.data.DeviceCloudBrandResponse;
import cn.com.broadlink.unify.libs.ircode.data.DeviceUserBrandParam;
import cn.com.broadlink.unify.libs.ircode.data.GetCaptchaParam;
import cn.com.broadlink.unify.libs.ircode.data.GetCaptchaResult;
import cn.com.broadlink.unify.libs.ircode.data.GetChannelParam;
import cn.com.broadlink.unify.libs.ircode.data.GetChannelResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrCodeResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrTreeParam;
import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;
import cn.com.broadlink.unify.libs.ircode.data.GetLocateResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoParam;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderParam;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderResult;
import cn.com.broadlink.unify.libs.ircode.data.IrAddWishParam;
import cn.com.broadlink.unify.libs.ircode.data.IrCodeDownloadParam;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.data.UploadFileResult;
import cn.com.broadlink.unify.libs.ircode.data.UserBrandInfoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IIRService {

    /**
     * The country code goes out as the countrycode query parameter, and a null value leaves it out
     * of the URL.
     */
    @GET("/publicircode/v3/app/getversion")
    Observable<GetIrVersionResult> getIrVersion(@Query("countrycode") String countryCode);

    @POST("/publicircode/v3/app/getprovider")
    Observable<GetProviderResult> getProvider(@Body GetProviderParam irCodeParam);

    @POST("/publicircode/v3/app/captcha")
    Observable<GetCaptchaResult> getCaptcha(@Body GetCaptchaParam param);

    /**
     * Sends the captcha answer to the freelimit path, and the reply is parsed only as the shared
     * BaseResult type.
     */
    @POST("/publicircode/v3/app/freelimit")
    Observable<BaseResult> confirmCaptcha(@Body ConfirmCaptchaParam param);

    @POST("/publicircode/v3/app/getchannel")
    Observable<GetChannelResult> getChannel(@Body GetChannelParam param);

    @POST("/publicircode/v3/app/getmatchtree")
    Observable<IrTreeResult> getIrTree(@Body GetIrTreeParam irCodeParam);

    /**
     * The annotation gives the part no name, so the caller builds the whole part, including its
     * form name and file body.
     */
    @Multipart
    @POST("/userfeedback/v2/uploadfile")
    Observable<UploadFileResult> uploadFile(@Part MultipartBody.Part data);

    /**
     * addWish and backup post to the same feedback path, and here the typed parameter is
     * serialized by the factory's converter.
     */
    @POST("/userfeedback/v2/feedback")
    Observable<BaseResult> addWish(@Body IrAddWishParam irCodeParam);

    /**
     * The raw RequestBody is sent without conversion, so the caller chooses its content and media
     * type.
     */
    @POST("/userfeedback/v2/feedback")
    Observable<BaseResult> backup(@Body RequestBody body);

    @POST("/publicircode/v2/stb/getproviderinfobyid")
    Observable<GetProviderInfoResult> getProviderInfo(@Body GetProviderInfoParam param);

    @POST("/publicircode/v3/app/downloadbyfiletype")
    Observable<GetIrCodeResult> getIrCode(@Body IrCodeDownloadParam param);

    /**
     * The full address is supplied on each call and replaces the base URL, and the body comes back
     * unparsed, so the subscriber must read and close it.
     */
    @GET
    Observable<ResponseBody> downloadAcCode(@Url String url);

    /**
     * Retrofit appends ircodeid after the fixed mtag parameter already in the path, which gives a
     * query such as ?mtag=xz&ircodeid=<s>.
     */
    @GET("/publicircode/v3/app/getfuncfile?mtag=xz")
    Observable<ResponseBody> downloadAcCodeByV3(@Query("ircodeid") String s);

    @GET("/ec4/v1/system/getlocate")
    Observable<GetLocateResult> getLocate();

    /**
     * Takes no argument, unlike cloudBrandList, yet both map their replies to
     * DeviceCloudBrandResponse.
     */
    @GET("/publicircode/v2/stb/getproviderbrand")
    Observable<DeviceCloudBrandResponse> cloudProviderBrandList();

    @POST("/publicircode/v2/app/getfuncfilebyirid")
    Observable<UserBrandInfoResult> userBrandList(@Body DeviceUserBrandParam deviceCloudBrandParam);

    @POST("/publicircode/v2/app/getbrand")
    Observable<DeviceCloudBrandResponse> cloudBrandList(@Body DeviceCloudBrandParam deviceCloudBrandParam);

    class Creater {

        /**
         * 错误时是否需要弹出Toast，默认不弹出
         */
        public static IIRService newService(Boolean... showToastErr) {

            AppServiceRetrofitFactory serviceFactory = new AppServiceRetrofitFactory();
            // Only the first vararg is read, so newService() or a null array gives false and
            // newService(true, false) gives true. The conditional unboxes to boolean, so a null
            // first element throws NullPointerException.
            serviceFactory.showToastError((showToastErr != null && showToastErr.length > 0 ? showToastErr[0] : false));
            // create returns a proxy that turns each annotated method above into an HTTP request
            // on the client built by get().
            return serviceFactory.get().create(IIRService.class);
        }
    }
}
