/*
 * Loads the list for the language picker in two steps. initData shows the cached list at once,
 * then updateLanguageList fetches the supported list and refreshes the view again.
 * addDefaultLanguage inserts a follow-system entry at index 0 of both lists, matching row 0 in
 * AppResLanguageListAdapter. Fetch errors and unsuccessful results are ignored, leaving the cached
 * list on screen.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.multi_language.view.II18nLanguageListView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageListResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class II18nLanguageListPresenter extends IBasePresenter<II18nLanguageListView> {

    /**
     * Subscribes on the io scheduler and delivers on the main thread. Only an attached view
     * receiving a successful, non-null result is refreshed.
     */
    private void updateLanguageList() {
        AppI18NResourceServicer.getInstance().supportLanguageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppResLanguageListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AppResLanguageListResult result) {
                        if (isViewAttached() && result != null && result.isSuccess() && result.getResult() != null) {
                            addDefaultLanguage(result.getResult());
                            getMvpView().refreshLanguage(result.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void initData() {

        // A null cache becomes an empty list, so the view still receives a list holding just the
        // follow-system entry.
        List<AppResLanguageInfo> languageInfoList = AppI18NResourceServicer.getInstance().cacheLanguageList();
        if(languageInfoList == null) {
            languageInfoList = new ArrayList<>();
        }
        addDefaultLanguage(languageInfoList);
        getMvpView().refreshLocalLanguage(languageInfoList);
        // The remote fetch starts only after the local list is shown, so cached data appears first
        // and is replaced when the response arrives.
        updateLanguageList();
    }

    // Inserts the "follow system" entry at the top of the list
    private void addDefaultLanguage(List<AppResLanguageInfo> languageInfoList){
        // The entry gets only a localized name; no language code is set on it.
        AppResLanguageInfo languageInfoDefault = new AppResLanguageInfo();
        languageInfoDefault.setName(BLMultiResourceFactory.text(R.string.setting_language_default));
        languageInfoList.add(0, languageInfoDefault);
    }
}
