/*
 * Callback contract that hands an OAuth login request's result back to a screen that shows
 * progress.
 */
package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

public interface IAccountLoginOauthRequestView extends IProgressDialogMvpView {

    void onLoginCompeted(BLLoginResult result);
}
