/*
 * View contract that can show a progress dialog and gets a room modification result.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

public interface IChooseNameMvpView extends IProgressDialogMvpView {
    void modifyRoomResult(BaseResult e);
}
