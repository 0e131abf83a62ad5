/*
 * Runs the language-resource check and download screen, with a presenter driving it through the
 * refresh callbacks of the view interface it implements. At creation it reads an optional
 * "language" extra and either downloads that language directly or first runs detection with the
 * system language. Every refresh method clears the screen with resetView and then shows only the
 * widgets of its own state: checking, check failed, language choice, downloading, success or
 * failure. A successful download starts a short countdown that relaunches the app from
 * LoadingActivity, while skip and keep-current links lead on to the login or home screen.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginOauthRequestActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.multi_language.adapter.AppResDetectionLanguageListAdapter;
import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;
import cn.com.broadlink.unify.app.multi_language.view.IAppResourceDownloadView;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered under an ARouter path, so callers open it by route and pass the target language as
 * the "language" string extra.
 */
@Route(path = "/config/i18n/download")
public class AppResourceDownloadActivity extends BaseActivity implements IAppResourceDownloadView {

    /**
     * View references filled once by findView; the refresh methods only switch their visibility
     * and text, so findView must run before any refresh callback arrives.
     */
    public LinearLayout mLlProgress;
    public TextView     mTvDownloadTitle;
    public TextView     mTvDownloadHint;
    public TextView     mTvDownloadProgress;
    public TextView     mTvKeepUsingLanguage;
    public RecyclerView mRecyclerView;
    public Button       mBtnReDownload;
    public ProgressBar  mPBCheck;
    public ImageView    mIvDownloadStatus;
    public ProgressBar  mPbDownloadProgress;

    /**
     * Language code to download. It comes from the intent and is replaced by the row the user taps
     * in the language list. It is null when no extra was passed, and initView then falls back to
     * detection.
     */
    public String mDownloadLanguage;
    /**
     * Countdown timer that exists only after a successful download; cacelTimer sets it back to
     * null.
     */
    public Timer mTimer;

    /**
     * Filled by the members injector, attached to this view in onCreate and detached in onDestroy.
     */
    public AppResourceDownloadPresenter mAppResourceDownloadPresenter;

    @Override
    public int provideLayout() {
        return R.layout.layout_app_resource_download;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injection runs before super.onCreate so the presenter field is set before anything below uses
        // it; moving it after the attachView call would leave mAppResourceDownloadPresenter null.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off. Together with the empty onBackPressed, this means the user
        // leaves only through intoMainActivity or restartApp.
        setSwipeBackEnable(false);
        // 初始化数据
        initData();
        // 初始化视图
        findView();
        // 注册界面
        mAppResourceDownloadPresenter.attachView(this);
        // 初始化视图逻辑
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销界面
        mAppResourceDownloadPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // do nothing, disable back logic
    }

    private void initData() {
        // getStringExtra yields null when the extra is missing, which initView reads as "detect
        // instead".
        mDownloadLanguage = getIntent().getStringExtra("language");
    }

    private void initView() {
        // A direct download needs both a requested language and a finished first detection. On a
        // first launch, detection with the system language runs even when a language was passed
        // in.
        if (mDownloadLanguage != null && !APPSettingConfig.info().isFirstDetection()) {
            mAppResourceDownloadPresenter.downloadAppRes(mDownloadLanguage);
        } else {
            mAppResourceDownloadPresenter.detectionAppRes(AppI18NLanguageHelper.info().getSystemLanguage());
        }
    }

    private void findView() {
        mLlProgress          = findViewById(R.id.ll_progress);
        mTvDownloadTitle     = findViewById(R.id.tv_download_tile);
        mTvDownloadHint      = findViewById(R.id.tv_download_hint);
        mTvDownloadProgress  = findViewById(R.id.tv_download_progress);
        mTvKeepUsingLanguage = findViewById(R.id.tv_keep_using_language);
        mRecyclerView        = findViewById(R.id.rv_language_list);
        mBtnReDownload       = findViewById(R.id.btn_redownload);
        mIvDownloadStatus    = findViewById(R.id.iv_download_status);
        mPbDownloadProgress  = findViewById(R.id.pb_download_progress);
        mPBCheck             = findViewById(R.id.pb_check);
    }

    /**
     * Title and hint become INVISIBLE, so they keep their layout space, while the other state
     * widgets become GONE. The status icon is not touched because each state sets its own.
     */
    private void resetView() {
        mTvDownloadHint.setVisibility(View.INVISIBLE);
        mTvDownloadTitle.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mPBCheck.setVisibility(View.GONE);
        mBtnReDownload.setVisibility(View.GONE);
        mLlProgress.setVisibility(View.GONE);
        mTvKeepUsingLanguage.setVisibility(View.GONE);
    }

    private void intoMainActivity() {
        // TextUtils.isEmpty is true for both null and "". Without a session the login screen
        // opens; otherwise the home page opens.
        if (TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getSession())) {
            Intent intent = new Intent();
            intent.setClass(this, AccountLoginOauthRequestActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HomepageActivity.class);
            startActivity(intent);
        }
        back();
    }

    @Override
    public void refreshDetectionView() {
        resetView();
        mIvDownloadStatus.setImageResource(R.mipmap.icon_download);
        mTvDownloadTitle.setVisibility(View.VISIBLE);
        mTvDownloadTitle.setText(BLMultiResourceFactory.text(R.string.language_check));
        mPBCheck.setVisibility(View.VISIBLE);
        mBtnReDownload.setVisibility(View.GONE);
    }

    /**
     * On a failed check, the retry button reruns detection with the same language this call
     * received.
     */
    @Override
    public void refreshDetectionTimeOutView(String language) {
        resetView();
        mIvDownloadStatus.setImageResource(R.mipmap.icon_update_warning);
        mTvDownloadTitle.setVisibility(View.VISIBLE);
        mTvDownloadTitle.setText(BLMultiResourceFactory.text(R.string.language_check_fail));
        mBtnReDownload.setVisibility(View.VISIBLE);
        mBtnReDownload.setText(BLMultiResourceFactory.text(R.string.language_check_fail_button));
        mBtnReDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mAppResourceDownloadPresenter.detectionAppRes(language);
            }
        });
        // The skip link appears only once first detection has been completed, so on a first launch
        // the only way forward is to retry.
        if (!APPSettingConfig.info().isFirstDetection()) {
            mTvKeepUsingLanguage.setVisibility(View.VISIBLE);
            mTvKeepUsingLanguage.setText(BLMultiResourceFactory.text(R.string.language_skip));
            mTvKeepUsingLanguage.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    intoMainActivity();
                }
            });
        }
    }

    @Override
    public void refreshUserDefaultResView(List<AppResLanguageInfo> list) {
        // An empty list leaves nothing to choose, so the user goes straight on to the login or
        // home screen.
        if (list.isEmpty()) {
            intoMainActivity();
            return;
        }
        AppI18NLanguageHelper.info().setReChecked(false);
        resetView();
        mIvDownloadStatus.setImageResource(R.mipmap.icon_update_warning);
        mTvDownloadTitle.setVisibility(View.VISIBLE);
        mTvDownloadHint.setVisibility(View.VISIBLE);
        mTvDownloadTitle.setText(BLMultiResourceFactory.text(R.string.language_not_support_title));
        mTvDownloadHint.setText(BLMultiResourceFactory.text(R.string.language_not_support_content));
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AppResDetectionLanguageListAdapter languageListAdapter = new AppResDetectionLanguageListAdapter(list);
        mRecyclerView.setAdapter(languageListAdapter);
        languageListAdapter.setCurrentLanguage(AppI18NResourceServicer.getInstance().curLanguage());
        languageListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Each tap stores the chosen language and sets it as the app language before
                // deciding whether a download is needed.
                mDownloadLanguage = languageListAdapter.getItem(position).getLanguage();
                AppI18NLanguageHelper.info().setAppLanguage(true, languageListAdapter.getItem(position));
                // Row 0 needs no download: the user moves on, and first detection is recorded, so
                // later launches with a language extra download directly. Any other row starts a
                // download of its language; for example, tapping the third row downloads the
                // language of getItem(2).
                if (position == 0) {
                    intoMainActivity();
                    APPSettingConfig.info().setFirstDetectioned();
                    AppI18NLanguageHelper.info().setReChecked(false);
                } else {
                    mAppResourceDownloadPresenter.downloadAppRes(mDownloadLanguage);
                }
            }
        });
    }

    @Override
    public void refreshDownloadView() {
        resetView();
        mIvDownloadStatus.setImageResource(R.mipmap.icon_download);
        mTvDownloadHint.setVisibility(View.VISIBLE);
        mTvDownloadHint.setText(BLMultiResourceFactory.text(R.string.language_download));
        mLlProgress.setVisibility(View.VISIBLE);
        // Starts the bar and the label at 0%, so a value left over from an earlier attempt does
        // not show.
        refreshDownloadProgress(0);
    }

    @Override
    public void refreshDownloadProgress(int progress) {
        mPbDownloadProgress.setProgress(progress);
        // The bar and the label get the same raw value; for example, 45 sets the bar to 45 and the
        // text to "45%".
        mTvDownloadProgress.setText(progress + "%");
    }

    @Override
    public void refreshDownloadSuccessView() {
        // Recording first detection here means later launches that pass a language skip detection
        // and download at once.
        APPSettingConfig.info().setFirstDetectioned();
        AppI18NLanguageHelper.info().setReChecked(false);
        resetView();
        mIvDownloadStatus.setImageResource(R.mipmap.icon_update_success);
        mTvDownloadTitle.setVisibility(View.VISIBLE);
        mTvDownloadTitle.setText(BLMultiResourceFactory.text(R.string.language_download_result_success));
        mTvDownloadHint.setVisibility(View.VISIBLE);
        // Any countdown still running is cancelled before a new one starts, so only one timer can
        // ever trigger restartApp.
        cacelTimer();
        startResetAppTimer();
    }

    @Override
    public void refreshDownloadFailedView(final String language) {
        resetView();
        mIvDownloadStatus.setImageResource(R.mipmap.icon_update_fail);
        mTvDownloadTitle.setVisibility(View.VISIBLE);
        mTvDownloadTitle.setText(BLMultiResourceFactory.text(R.string.language_download_result_fail_title));
        mTvDownloadHint.setVisibility(View.VISIBLE);
        mTvDownloadHint.setText(BLMultiResourceFactory.text(R.string.language_download_result_fail_content));
        // The keep-current link follows the same rule as on a failed check: it is offered only
        // after first detection has been completed.
        if (!APPSettingConfig.info().isFirstDetection()) {
            mTvKeepUsingLanguage.setVisibility(View.VISIBLE);
            mTvKeepUsingLanguage.setText(BLMultiResourceFactory.text(R.string.language_keep_current));
            mTvKeepUsingLanguage.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    intoMainActivity();
                }
            });
        }
        mBtnReDownload.setVisibility(View.VISIBLE);
        mBtnReDownload.setText(BLMultiResourceFactory.text(R.string.language_download_result_fail_button));
        mBtnReDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Retry downloads the language this failure was reported for, which is captured in
                // the listener rather than read from mDownloadLanguage.
                mAppResourceDownloadPresenter.downloadAppRes(language);
            }
        });
    }

    /**
     * The Timer fires at once and then every 1000 ms on its own thread, so each tick posts its UI
     * work to the main thread. timerS starts at 2: the first tick lowers it to 1, and the tick
     * about a second later reaches 0, cancels the timer and restarts the app. The success tip
     * therefore shows for roughly one second.
     */
    private void startResetAppTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public int timerS = 2;
            @Override
            public void run() {
                AppResourceDownloadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvDownloadHint.setText(BLMultiResourceFactory.text(R.string.language_download_result_success_tip));
                        timerS--;
                        if (timerS <= 0){
                            cacelTimer();
                            restartApp();
                        }
                    }
                });
            }
        },0,1000);
    }

    private void cacelTimer() {
        // The null check lets this run when no timer was ever started, or a second time after a
        // cancel.
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void restartApp() {
        Intent intent = new Intent();
        intent.setClass(this, LoadingActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps LoadingActivity out of the back stack once the user moves
        // past it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        // Every activity in BLAppUtils.getActivityList except LoadingActivity is finished,
        // including this one, so the app comes back up from the loading screen alone.
        List<Activity> activities = BLAppUtils.getActivityList();
        for (Activity activity : activities) {
            if (!(activity instanceof LoadingActivity)) {
                activity.finish();
            }
        }
    }
}
