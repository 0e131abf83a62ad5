/*
 * Callbacks a timezone screen implements to receive loading state, the timezone list, and update
 * success.
 */
package cn.com.broadlink.unify.app.camera.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZTimezoneListBean;

import java.util.List;

public interface ITimezoneView extends IBaseMvpView {
    void isLoading(boolean loading);

    void notifyListData(List<EZTimezoneListBean.DataBean> dataBeans);
    void updateTimezoneSuccess();
}
