/*
 * Settings screen for choosing the app language. The presenter fills mLanguageList through the
 * refresh callbacks, and the adapter renders that list and tracks which entry is selected. The
 * confirm title button opens an alert whose confirm runs save(). save() stores the choice, with an
 * empty language code meaning follow the system, resolved to the current system language. If
 * resources for that language already exist, it switches and restarts the app through
 * LoadingActivity; otherwise it routes to the download screen and closes.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.multi_language.adapter.AppResLanguageListAdapter;
import cn.com.broadlink.unify.app.multi_language.presenter.II18nLanguageListPresenter;
import cn.com.broadlink.unify.app.multi_language.view.II18nLanguageListView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppResLanguageListActivity extends TitleActivity implements II18nLanguageListView {
    public RecyclerView                mLanguageRView;
    public II18nLanguageListPresenter  mII18nLanguageListPresenter;
    /**
     * The adapter holds this same list object, so the refresh callbacks clear and refill it in
     * place instead of replacing it.
     */
    public List<AppResLanguageInfo>    mLanguageList = new ArrayList<>();
    public AppResLanguageListAdapter   mAppResLanguageListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_res_language_list);
        setTitle(R.string.me_setting);
        setBackBlackVisible();
        // initView creates the adapter before initData starts the presenter, because the refresh
        // callbacks use mAppResLanguageListAdapter. setListener also needs the adapter, so it runs
        // last.
        findView();
        initView();
        initData();
        setListener();
    }

    private void findView() {
        mLanguageRView = (RecyclerView) findViewById(R.id.rv_content);
    }

    private void initData() {
        mII18nLanguageListPresenter = new II18nLanguageListPresenter();
        mII18nLanguageListPresenter.attachView(this);
        mII18nLanguageListPresenter.initData();
    }

    private void initView() {
        mLanguageRView.setLayoutManager(new LinearLayoutManager(this));
        mAppResLanguageListAdapter = new AppResLanguageListAdapter(mLanguageList);
        mLanguageRView.setAdapter(mAppResLanguageListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps the presenter from calling back into a destroyed activity.
        mII18nLanguageListPresenter.detachView();
    }

    @Override
    public void refreshLanguage(List<AppResLanguageInfo> language) {
        mLanguageList.clear();
        mLanguageList.addAll(language);
        mAppResLanguageListAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshLocalLanguage(List<AppResLanguageInfo> languages) {
        mLanguageList.clear();
        mLanguageList.addAll(languages);
        mAppResLanguageListAdapter.setSelectLanguage(AppI18NLanguageHelper.info().followSystem(), AppI18NLanguageHelper.info().getAppLanguage());
    }

    private void setListener() {
        mAppResLanguageListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Position 0 is treated as the follow-system entry, so only that row passes true.
                mAppResLanguageListAdapter.setSelectLanguage(position == 0, ((AppResLanguageInfo) mAppResLanguageListAdapter.getItem(position)).getLanguage());
            }
        });
        addRightBtn(R.string.common_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                switchLanguageAlert();
            }
        });
    }

    private void switchLanguageAlert() {
        // The title embeds the name of the currently selected language.
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.setting_language_pop_up_tip))
                .setTitle(BLMultiResourceFactory.text(R.string.setting_language_pop_up_content, mAppResLanguageListAdapter.getSelectedLanguage().getName()))
                .setConfimButton(BLMultiResourceFactory.text(R.string.setting_language_pop_up_button_confirm))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel))
                .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                    @Override
                    public boolean confimBtnDismiss() {
                        // save() runs before the base class decides whether the confirm button
                        // dismisses the dialog.
                        save();
                        return super.confimBtnDismiss();
                    }
                })
                .show();

    }

    private void save() {
        AppResLanguageInfo selectedLanguage = mAppResLanguageListAdapter.getSelectedLanguage();
        // An empty language code stands for follow the system and is resolved to the current
        // system language. The existence check and the download route both use this resolved code.
        String switchLanguage = TextUtils.isEmpty(selectedLanguage.getLanguage()) ? AppI18NLanguageHelper.info().getSystemLanguage() : selectedLanguage.getLanguage();
        boolean isLanguageExist = AppI18NResourceServicer.getInstance().resourceFileExists(switchLanguage);
        // The choice is stored before branching, so it is kept whether the resources are present
        // or still need to be downloaded.
        AppI18NLanguageHelper.info().setAppLanguage(TextUtils.isEmpty(selectedLanguage.getLanguage()), selectedLanguage);

        if (isLanguageExist) {
            // The argument resolves exactly as switchLanguage does above.
            AppI18NResourceServicer.getInstance().switchLanguage(!TextUtils.isEmpty(selectedLanguage.getLanguage()) ? selectedLanguage.getLanguage() : AppI18NLanguageHelper.info().getSystemLanguage());
            restartApp();
        } else {
            // Resources for the language are not on the device, so the download page gets the
            // resolved language and this screen closes.
            ARouter.getInstance()
                    .build("/config/i18n/download")
                    .withString("language", switchLanguage)
                    .navigation();
            back();
        }
    }


    private void restartApp() {
        Intent intent = new Intent();
        intent.setClass(this, LoadingActivity.class);
        // NO_HISTORY keeps the new LoadingActivity off the back stack once the user moves past it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);

        // Every other activity, including this one, is finished so the screens are rebuilt in the
        // new language starting from LoadingActivity. Any LoadingActivity in the list is spared.
        List<Activity> activities = BLAppUtils.getActivityList();
        for (Activity activity : activities) {
            if (!(activity instanceof LoadingActivity)) {
                activity.finish();
            }
        }
    }
}
