/*
 * MVP view contract for views that can hand out a BLProgressDialog.
 */
package cn.com.broadlink.unify.base.mvp;

import cn.com.broadlink.uiwidget.BLProgressDialog;

public interface IProgressDialogMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();
}
