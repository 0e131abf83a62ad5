/*
 * Callbacks a presenter uses to show a resource-download screen: the user's default language
 * resources, a detection phase that can time out with a message, and a download with progress,
 * failure message or success.
 */
package cn.com.broadlink.unify.app.multi_language.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.List;

public interface IAppResourceDownloadView extends IBaseMvpView {

    void refreshUserDefaultResView(List<AppResLanguageInfo> languages);

    void refreshDetectionView();

    void refreshDetectionTimeOutView(String errorMsg);

    void refreshDownloadView();

    void refreshDownloadProgress(int progress);

    void refreshDownloadFailedView(String errorMsg);

    void refreshDownloadSuccessView();
}
