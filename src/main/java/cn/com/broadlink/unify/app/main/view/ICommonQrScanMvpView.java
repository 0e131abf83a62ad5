/*
 * View callbacks for a QR scan screen: an invalid code or a network error, each with a
 * description.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

public interface ICommonQrScanMvpView extends IProgressDialogMvpView {

    void invalidQrCode(String errDesc);

    void errorNetwork(String errDesc);

}
