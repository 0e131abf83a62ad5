/*
 * Declares the product HTTP calls for Retrofit. Each method returns an RxJava Observable, and the
 * request runs when that Observable is subscribed. Creater.newService sets up an
 * AppServiceRetrofitFactory and creates an implementation of this interface, building a new
 * factory on every call.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.common.data.PhotoLibraryInfoResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamVTDeviceApply;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ResultVTDeviceApply;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Product catalogue calls: product list of a country, product details, the icon library and
 * virtual device apply.
 */
public interface IProductService {

    /**
     * The country code travels as a request header, while the other filters go in the JSON body.
     */
    @POST("/ec4/v1/system/getproductlist")
    Observable<GetProductListResult> productList(@Header("countryCode") String countryCode, @Body ParamGetProductList param);

    @POST("/ec4/v1/system/getproductinfo")
    Observable<ProductInfoResult> productDetail(@Body ParamGetProductDetail param);

    /**
     * Images of one library type, such as "device".
     */
    @GET("/ec4/v1/system/imagelib")
    Observable<PhotoLibraryInfoResult> imageLib(@Query("type") String type);

    @POST("/appfront/vtmarket/v1/apply")
    Observable<ResultVTDeviceApply> vtDeviceApply(@Body ParamVTDeviceApply param);

    class Creater {

        /**
         * Error toasts only when the first argument is true.
         */
        public static IProductService newService(Boolean... showToastError) {
            AppServiceRetrofitFactory retrofitFactory = new AppServiceRetrofitFactory();
            // Null or empty arguments give false, and any arguments after the first are ignored.
            retrofitFactory.showToastError(showToastError != null && showToastError.length > 0 && showToastError[0]);
            // The toast setting is made on this factory before get(), so it applies to the service
            // returned here.
            return retrofitFactory.get().create(IProductService.class);
        }
    }
}
