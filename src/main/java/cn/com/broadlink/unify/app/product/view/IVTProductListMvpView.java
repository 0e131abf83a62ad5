/*
 * View contract for a product list screen. It can show a progress dialog and receives the device
 * and product after a vt apply succeeds, or the result when it fails. It also switches among
 * success, retryable-failure and failure views.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

public interface IVTProductListMvpView extends IProgressDialogMvpView {
        void vtApplySuccess(BLDNADevice bldnaDevice, BLProductInfo BLProductInfo);

        void vtApplyFailed(BaseResult result);

        void showSuccessView();

        void showFailedCanRetryView();

        void showFailedView();
    }
