/*
 * View contract that receives the list of device groups from a product profile once they have
 * loaded.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.List;

public interface IDeviceGroupListSetMvpView extends IBaseMvpView {
    void onLoadDeviceGroupSuccess(List<BLProductProfileInfo.GroupInfo> mList);
}
