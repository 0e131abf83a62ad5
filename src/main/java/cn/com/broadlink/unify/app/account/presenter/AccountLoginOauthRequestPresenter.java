/*
 * Presenter that logs in with an access token. It shows the view's progress dialog when the
 * subscription starts, forwards the login result to the view, and dismisses the dialog when the
 * stream completes or fails.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IAccountLoginOauthRequestView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <p> AccountLoginOauthRequestPresenter </p>
 */
public class AccountLoginOauthRequestPresenter extends IBasePresenter<IAccountLoginOauthRequestView> {

    /**
     * Request Account Info
     *
     * @param accessToken token used to log in
     */
    public void requestAccountInfo(String accessToken) {

        // A new service is created on each call, instead of one being passed in as in the other
        // presenters.
        BLAccountService blAccountService = new BLAccountService();

        Observable<BLLoginResult> observable = blAccountService.accessTokenLogin(accessToken);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLLoginResult>() {

                    // The dialog is captured once, when the observer is built just before
                    // subscribe. With no view attached it stays null, but the login request still
                    // runs without a dialog.
                    BLProgressDialog progressDialog;
                    {
                        progressDialog =  isViewAttached() ? getMvpView().progressDialog() : null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs when subscribe is called, before the token login starts on the io
                        // thread.
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BLLoginResult loginResult) {
                        // The result goes to the view only if the view is still attached. The
                        // dialog is dismissed either way.
                        if (isViewAttached()) {
                            getMvpView().onLoginCompeted(loginResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the only action is dismissing the dialog. The view gets no
                        // error callback.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
