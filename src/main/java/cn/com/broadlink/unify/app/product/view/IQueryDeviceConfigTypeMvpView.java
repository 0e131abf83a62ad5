/*
 * View contract that receives the chosen configuration type as a string.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IQueryDeviceConfigTypeMvpView extends IBaseMvpView {
    void onGet(String configType);
}
