/*
 * Startup screen driven by an injected LoadingPresenter. onCreate injects the presenter, wires the
 * skip button, attaches the view and calls init. The presenter then calls back with
 * showOperationAd for the launch picture, refreshSkipView on each countdown tick, and finally one
 * of the three to…Activity methods. Each of those builds an ARouter postcard that toPage opens
 * before closing this screen. The foreground state is reported to the presenter through setOnPause
 * in onPause and onResume.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;
import cn.com.broadlink.unify.app.main.view.ILoadingMvpView;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 启动页: shows the launch picture with its skip countdown while LoadingPresenter decides where
 * the app goes, then leaves for that page.
 */
public class LoadingActivity extends BaseActivity implements ILoadingMvpView {

    public ImageView mIvLaunchPicture;
    public TextView  mTvSkip;

    public LoadingPresenter mLoadingPresenter;

    @Override
    public int provideLayout() {
        return R.layout.activity_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mLoadingPresenter is set before anything in
        // this class uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off so the launch screen cannot be dismissed by a gesture.
        setSwipeBackEnable(false);
        mIvLaunchPicture = findViewById(R.id.iv_launch_picture);
        mTvSkip = findViewById(R.id.tv_skip);
        mTvSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The skip button asks the presenter to leave now with the true argument; onResume
                // uses the no-argument form.
                mLoadingPresenter.exitLaunchToExitPage(true);
            }
        });
        // Attaching before init makes sure callbacks that init triggers already have a view to
        // reach.
        mLoadingPresenter.attachView(this);
        mLoadingPresenter.init(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause flag is cleared before the exit call that follows, so the presenter sees the
        // screen as being in the foreground.
        mLoadingPresenter.setOnPause(false);
        // A decision taken while the page was not in the foreground is carried out now.
        mLoadingPresenter.exitLaunchToExitPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the presenter the screen has left the foreground; onResume clears the flag again.
        mLoadingPresenter.setOnPause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this screen.
        mLoadingPresenter.detachView();
    }

    @Override
    public void toHomeActivity() {
        toPage(ARouter.getInstance().build("/common/home"));
    }

    @Override
    public void toAccountLoginActivity() {
        toPage(ARouter.getInstance().build("/account/login"));
    }

    @Override
    public void toAppResDownloadActivity(String language) {
        // The language is passed to the download page as its "language" string extra.
        toPage(ARouter.getInstance().build("/config/i18n/download").withString("language", language));
    }

    @Override
    public void showOperationAd(AppLaunchInfo appLaunchInfo) {
        // decodeFile returns null for a missing or unreadable file, and the image view then simply
        // shows no bitmap.
        mIvLaunchPicture.setImageBitmap(BitmapFactory.decodeFile(appLaunchInfo.getLaunchPicture()));
        mIvLaunchPicture.setVisibility(View.VISIBLE);
        mTvSkip.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshSkipView(final int second) {
        // The countdown ticks on a timer thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The skip text is formatted with the remaining seconds, for example 3.
                mTvSkip.setText(BLMultiResourceFactory.text(R.string.launch_skip, second));
            }
        });
    }

    @Override
    public Context getContext() {
        // The presenter gets this activity as its Context.
        return this;
    }

    /**
     * The presenter decides on a timer thread; the page opens on the main thread and this one
     * closes.
     */
    private void toPage(final Postcard postcard) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Navigation starts from this activity before it finishes, so the new page is
                // launched from a context that is still live.
                postcard.navigation(LoadingActivity.this);
                finish();
            }
        });
    }
}
