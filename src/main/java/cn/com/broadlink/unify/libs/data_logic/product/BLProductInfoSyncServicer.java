/*
 * Process-wide singleton that fetches the product list for a country code and caches it, retrying
 * 5 seconds after each failure. A busy flag stops requests from overlapping, and the cache's init
 * flag stops any further sync once a list has been stored, retries included.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BLProductInfoSyncServicer {

    /**
     * volatile, so double-checked locking hands other threads a fully built instance.
     */
    public static volatile BLProductInfoSyncServicer mInstance;

    /**
     * Set when a request starts and cleared in onComplete or onError; while it is set, other calls
     * return at once.
     */
    public boolean mInSyncProductList = false;

    public static BLProductInfoSyncServicer getInstance() {
        if ( mInstance == null) {
            synchronized (BLProductInfoSyncServicer.class) {
                if ( mInstance == null) {
                    mInstance = new BLProductInfoSyncServicer();
                }
            }
        }
        return mInstance;
    }

    private void retrySyncProduct(final String countryCode) {
        // new Handler() binds to the calling thread's Looper; callers here run on the main thread
        // because of observeOn, so the retry also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                syncProductList(countryCode);
            }
        }, 5000);
    }

    public void syncProductList(final String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        if (ProductDataCacheProvider.getInstance().isProductListInit()) {
            return;
        }
        if ( mInSyncProductList) {
            return;
        }
         mInSyncProductList = true;
        IProductService.Creater.newService()
                .productList(countryCode, new ParamGetProductList())
                .map(new Function<GetProductListResult, GetProductListResult>() {
                    @Override
                    public GetProductListResult apply(GetProductListResult resultGetProductList) throws Exception {
                        if (resultGetProductList != null && resultGetProductList.isSuccess()) {
                            // Caching happens in map on the io thread, before the result reaches
                            // the main-thread observer.
                            ProductDataCacheProvider.getInstance().cacheProductList(resultGetProductList.getProductlist());
                        }
                        return resultGetProductList;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetProductListResult>() {
                    @Override
                    public void onNext(GetProductListResult resultGetProductList) {
                        // The flag is still set here; if the stream then completes, onComplete
                        // clears it well before the 5-second retry runs.
                        if (resultGetProductList == null || !resultGetProductList.isSuccess()) {
                            retrySyncProduct(countryCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                         // Cleared before retrying, so the delayed call is not turned away as a
                         // duplicate.
                         mInSyncProductList = false;
                        retrySyncProduct(countryCode);
                    }

                    @Override
                    public void onComplete() {
                         mInSyncProductList = false;
                    }
                });
    }
}
