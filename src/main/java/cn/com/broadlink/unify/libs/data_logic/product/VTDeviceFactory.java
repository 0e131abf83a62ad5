/*
 * Asks the server to register a virtual device for a product ID and turns a successful answer into
 * a local BLDNADevice. createVT sends the request on an io thread. AppVTObserver reports the start
 * when it subscribes and delivers the result on the main thread. On error the listener gets null
 * for both the result and the device.
 */
package cn.com.broadlink.unify.libs.data_logic.product;

import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamVTDeviceApply;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ResultVTDeviceApply;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VTDeviceFactory {

    public void createVT(final String pid, OnVTDeviceApplyListener onVTDeviceApplyListener) {

        ParamVTDeviceApply paramVTDeviceApply = new ParamVTDeviceApply();
        paramVTDeviceApply.setPid(pid);

        IProductService.Creater.newService(true)
                .vtDeviceApply(paramVTDeviceApply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AppVTObserver(pid, onVTDeviceApplyListener));
    }

    public class AppVTObserver implements Observer<ResultVTDeviceApply> {

        public OnVTDeviceApplyListener onVTDeviceApplyListener;

        public String                  pid;

        /**
         * Keeps the pid so the device can be built from it once the endpoint id arrives.
         */
        private AppVTObserver(String pid, OnVTDeviceApplyListener onVTDeviceApplyListener) {
            this.pid = pid;
            this.onVTDeviceApplyListener = onVTDeviceApplyListener;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // onSubscribe is called during subscribe on the caller's thread, so onStartApply fires
            // before any network work.
            if (onVTDeviceApplyListener != null) {
                onVTDeviceApplyListener.onStartApply();
            }
        }

        @Override
        public void onNext(ResultVTDeviceApply resultVTDeviceApply) {
            if (onVTDeviceApplyListener != null) {
                BLDNADevice dnaDevice = null;
                // A device is built only when the result succeeds with a non-empty endpoint id;
                // otherwise the raw result goes out with a null device so the listener can inspect
                // the failure.
                if (resultVTDeviceApply != null && resultVTDeviceApply.isSuccess() && !TextUtils.isEmpty(resultVTDeviceApply.getEndpointid())) {
                    dnaDevice = createDNADevice(resultVTDeviceApply.getEndpointid(), pid);
                }
                onVTDeviceApplyListener.onApplyCompleted(resultVTDeviceApply, dnaDevice);
            }

        }

        @Override
        public void onError(Throwable e) {
            if (onVTDeviceApplyListener != null) {
                onVTDeviceApplyListener.onApplyCompleted(null, null);
            }
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * The MAC is derived from the did and the type from the pid through EndpointUtils; the pid is
     * stored unchanged.
     */
    public BLDNADevice createDNADevice(String did, String pid) {
        BLDNADevice blDnaDevice = new BLDNADevice();
        blDnaDevice.setDid(did);
        blDnaDevice.setPid(pid);
        blDnaDevice.setMac(EndpointUtils.did2mac(did));
        blDnaDevice.setKey("00000000000000000000000000000000");// VT key和type
        blDnaDevice.setType((int)EndpointUtils.pid2type(pid));
        blDnaDevice.setDeviceFlag(4);

        return blDnaDevice;
    }

    /**
     * onApplyCompleted receives either the server result or null, together with the built device
     * or null.
     */
    public interface OnVTDeviceApplyListener {
        void onStartApply();

        void onApplyCompleted(BaseResult result, BLDNADevice device);
    }
}
