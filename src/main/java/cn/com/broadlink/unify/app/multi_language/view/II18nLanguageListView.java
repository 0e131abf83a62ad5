/*
 * View callbacks for a language list screen: one receives the full list of language resource
 * packs, the other a local list.
 */
package cn.com.broadlink.unify.app.multi_language.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.List;

public interface II18nLanguageListView extends IBaseMvpView {

    void refreshLanguage(List<AppResLanguageInfo> resourcePacks);

    void refreshLocalLanguage(List<AppResLanguageInfo> resourcePacks);

}
