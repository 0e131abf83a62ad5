/*
 * Callback contract a presenter uses to report account-info loading to its screen: failure,
 * user-info success, phone and email result, and an invalid login session.
 */
package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

public interface IAccountInfoView extends IProgressDialogMvpView {

    public void onGetInfoError();

    public void onGetUserInfoSucc();

    public void onGetPhoneAndEmailSucc(BLGetUserPhoneAndEmailResult phoneRes);

    void loginSessionInval();
}
