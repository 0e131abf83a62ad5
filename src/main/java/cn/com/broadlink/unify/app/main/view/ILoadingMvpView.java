/*
 * Contract for the launch screen. The presenter picks the next destination: home, account login,
 * or resource download for a given language. It can also show a launch ad and update the skip view
 * with a number of seconds.
 */
package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;

public interface ILoadingMvpView extends IBaseMvpView {

    /**
     * 跳到首页
     */
    void toHomeActivity();


    /**
     * 跳到账号登录页面
     */
    void toAccountLoginActivity();

    void toAppResDownloadActivity(String language);

    void showOperationAd(AppLaunchInfo appLaunchInfo);

    void refreshSkipView(int second);

    Context getContext();
}
