/*
 * Presenter that loads account data for the current user and reports the outcome to an attached
 * IAccountInfoView. Each request runs on the io scheduler and delivers to the main thread, so
 * every view callback happens on the UI thread. getUserInfo writes the returned icon and nickname
 * into BLAccountCacheHelper before it tells the view. Error -1008 is routed to a session-invalid
 * callback. getUserPhoneAndEmail passes its result straight to the view.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.app.account.view.IAccountInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * <p> Account Information Presenter</p>
 */
public class AccountInfoPresenter extends IBasePresenter<IAccountInfoView> {

    /**
     * Supplied through the constructor, which AccountInfoPresenter_Factory calls.
     */
    public BLAccountService mIAccountService;

    public AccountInfoPresenter(BLAccountService iAccountService) {
        mIAccountService = iAccountService;
    }

    /**
     * 获取当前用户信息并缓存头像和昵称
     */
    public void getUserInfo() {
        // The request list holds one id, the current user id read from the account cache.
        ArrayList<String> userInfoArray = new ArrayList<>();
        userInfoArray.add(BLAccountCacheHelper.userInfo().getUserId());
        mIAccountService.getUserInfo(userInfoArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLGetUserInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BLGetUserInfoResult blGetUserInfoResult) {
                        // The view may have detached while the request ran. The result is then
                        // dropped, and the cache is left unchanged.
                        if (!isViewAttached())
                            return;
                        if (blGetUserInfoResult != null){
                            // Success needs the succeed flag and at least one info entry. Only the
                            // first entry is used, which matches the single id that was requested.
                            if (blGetUserInfoResult.succeed() && blGetUserInfoResult.getInfo() != null
                                    && blGetUserInfoResult.getInfo().size() > 0){
                                BLGetUserInfoResult.UserInfo info = (BLGetUserInfoResult.UserInfo) blGetUserInfoResult.getInfo().get(0);
                                // The cache is updated before onGetUserInfoSucc, so the view can
                                // read the new icon and nickname from the cache at once.
                                BLAccountCacheHelper.userInfo().setUserIconPath(info.getIcon());
                                BLAccountCacheHelper.userInfo().setUserNickName(info.getNickname());
                                getMvpView().onGetUserInfoSucc();
                            } else {
                                // Error code -1008 gets its own callback, loginSessionInval,
                                // instead of the generic error.
                                if (blGetUserInfoResult.getError() == -1008){
                                    //这种方说 实际是登录失败，需重新登录 这里可以弹窗提示
                                    getMvpView().loginSessionInval();
                                }else {
                                    // Every other failed result goes through onError(null), so it
                                    // ends in the same onGetInfoError path as a thrown error.
                                    onError(null);
                                }
                            }
                        } else {
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError checks the view again because it can also be reached directly
                        // from the stream, without passing the check in onNext.
                        if (isViewAttached())
                            getMvpView().onGetInfoError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取当前用户的手机号和邮箱
     */
    public void getUserPhoneAndEmail() {
        mIAccountService.getUserPhoneAndEmail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLGetUserPhoneAndEmailResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BLGetUserPhoneAndEmailResult blGetUserPhoneAndEmailResult) {
                        if (!isViewAttached())
                            return;
                        // The result is forwarded without checking succeed(), so the view must
                        // handle a failed result itself.
                        getMvpView().onGetPhoneAndEmailSucc(blGetUserPhoneAndEmailResult);
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() != null) {
                            getMvpView().onGetInfoError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
