/*
 * Drives the screen shown after a device configuration attempt and sets up a virtual device.
 * initView reads the outcome from the launching Intent and picks a success, failure or
 * retryable-failure view. appVTDeviceInfo either builds a device from a given pid or asks
 * VTDeviceFactory to apply for a new one. Both paths end in queryProductInfo, which uses cached
 * product details when present and otherwise fetches and caches them. It then closes the progress
 * dialog and reports vtApplySuccess or vtApplyFailed.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.product.view.IVTProductListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.product.VTDeviceFactory;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VTProductListPresenter extends IBasePresenter<IVTProductListMvpView> {

    private void dismissProgressDialog(BLProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void initView(Intent intent) {
        // Missing extras default to failure, no config type and step 1.
        boolean success = intent.getBooleanExtra("INTENT_CONFIG_RESULT", false);
        String configType = intent.getStringExtra("INTENT_CONFIG_TYPE");
        int configStep = intent.getIntExtra("INTENT_CONFIG_STEP", 1);

        if (success) {
            getMvpView().showSuccessView();
        } else if ("FULL_SDK_AP".equals(configType) && 3 != configStep && 4 != configStep) {
            getMvpView().showFailedView();
        } else {
            getMvpView().showFailedCanRetryView();
        }
    }

    /**
     * The dialog passed in is already showing. Every network outcome dismisses it, but a cache hit
     * dismisses it only when delivering the result to an attached view.
     */
    private void queryProductInfo(final BLDNADevice device, final BLProgressDialog progressDialog) {
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(device.getPid());
        if (productInfo != null) {
            if (isViewAttached()) {
                dismissProgressDialog(progressDialog);
                getMvpView().vtApplySuccess(device, productInfo);
            }
        } else {
            ParamGetProductDetail paramGetProductDetail = new ParamGetProductDetail();
            paramGetProductDetail.setPid(device.getPid());
            // On a cache miss the details are fetched on an IO thread and handled on the main
            // thread.
            IProductService.Creater.newService(true)
                    .productDetail(paramGetProductDetail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProductInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ProductInfoResult productInfoResult) {
                            if (isViewAttached()) {
                                // Only a non-null, successful result is cached, so later lookups
                                // for the same pid skip the network.
                                if (null != productInfoResult && productInfoResult.isSuccess()) {
                                    ProductDataCacheProvider.getInstance().cacheProductInfo(productInfoResult.getProductinfo());
                                    getMvpView().vtApplySuccess(device, productInfoResult.getProductinfo());
                                } else {
                                    getMvpView().vtApplyFailed(productInfoResult);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is dismissed first, then the view receives null, which it
                            // must treat as a failure with no result object.
                            onComplete();
                            if (isViewAttached()) {
                                getMvpView().vtApplyFailed(null);
                            }
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog(progressDialog);
                        }
                    });
        }
    }

    public void appVTDeviceInfo(String pid, String password) {
        if (!TextUtils.isEmpty(pid)) { // 先根据pid作为vtid查询产品信息
            // Shown here before the device is built and handed to queryProductInfo, which is
            // responsible for dismissing it.
            BLProgressDialog mProgressDialog = null;
            if (isViewAttached()) {
                mProgressDialog = getMvpView().progressDialog();
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
            }
            BLDNADevice vtDevice = new VTDeviceFactory().createDNADevice(pid, password);
            queryProductInfo(vtDevice, mProgressDialog);
        } else {  // 创建新虚拟设备
            new VTDeviceFactory().createVT(password, new VTDeviceFactory.OnVTDeviceApplyListener() {

                // Set in onStartApply and reused in onApplyCompleted, whether or not the apply
                // succeeded.
                public BLProgressDialog progressDialog;

                @Override
                public void onStartApply() {
                    if (isViewAttached()) {
                        progressDialog = getMvpView().progressDialog();
                        if (null != progressDialog) {
                            progressDialog.show();
                        }
                    }
                }

                @Override
                public void onApplyCompleted(BaseResult result, BLDNADevice vtDevice) {
                    // Success needs both a successful result and a device; the dialog then stays
                    // open through the product lookup.
                    if (null != result && result.isSuccess() && vtDevice != null) {
                        queryProductInfo(vtDevice, progressDialog);
                    } else {
                        if (isViewAttached()) {
                            dismissProgressDialog(progressDialog);
                            getMvpView().vtApplyFailed(result);
                        }
                    }
                }

            });
        }

    }
}
