/*
 * Shows a searching animation while the injected FindDevicePresenter looks up the device described
 * by the launching intent, then reacts through the IFindDeviceView callbacks. Injection in
 * onCreate must come before attachView and findDevice, which both use mPresenter. A query failure
 * offers a retry that reruns findDevice with the same intent. Not-found and already-added results
 * show a dialog whose button calls back(). A new device forwards the intent, with the config type
 * added, to CameraInfoActivity. The cancel button and the back key share a confirmation dialog
 * that routes home.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class FindDeviceActivity extends TitleActivity implements IFindDeviceView {

    @Inject
    public FindDevicePresenter mPresenter;
    @BLViewInject(id = R.id.iv_radar)
    public ImageView mRadarView;

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.add_device_search_content)
    public TextView mTVHint;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // mPresenter is null until this call; it must precede attachView and findDevice below.
        AndroidInjection.inject(this);

        setContentView(R.layout.activity_find_device);

        initView();

        setListener();

        // Attached before findDevice so the presenter has a view to report results to.
        mPresenter.attachView(this);
        mPresenter.findDevice(getIntent());
    }

    private void initView()
    {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));

        // Night mode selects an alternative animation resource.
        BLImageLoader.loadLocalGif(this, BLNightModeManger.getInstance().isNightModeOpen(this) ? R.mipmap.git_add_device_night
                : R.mipmap.git_add_device).into(mRadarView);
    }

    private void setListener()
    {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_cancel), getResources().getColor(R.color.text_hint),
                new OnSingleClickListener() {

                    @Override
                    public void doOnClick(View view)
                    {
                        showCancelDialog();
                    }
                });
    }

    private void showCancelDialog()
    {
        // The confirm slot, labelled Cancel, gets a null listener; only the cancel slot, labelled
        // Confirm, navigates home.
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.add_device_give_up_pop_up_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_cancel), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_confirm),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                               toHomeActivity();
                            }
                        }).show();
    }

    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always goes through the confirmation dialog instead of
        // closing the search.
        showCancelDialog();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaching after teardown stops the presenter from calling into this destroyed view.
        mPresenter.detachView();
    }

    /**
     * Retry calls findDevice again with the unchanged intent, so a repeated failure simply shows
     * this dialog again.
     */
    @Override
    public void onQueryDeviceInfoFailed(Integer errorCode)
    {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.add_device_search_pop_up_content_fail))
                .setConfimButton(BLMultiResourceFactory.text(R.string.add_device_search_fail_pop_up_retry),
                        new BLAlertDialog.OnBLDialogBtnListener() {

                            @Override
                            public void onClick(Button btn)
                            {
                                mPresenter.findDevice(getIntent());
                            }
                        })
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button button)
                    {
                        back();
                    }
                })
                .show();
    }

    @Override
    public void onNotFoundDeviceInfo()
    {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.add_device_search_pop_up_content_no_result))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button)
                    {
                        back();
                    }
                })
                .show();
    }

    @Override
    public void onDeviceIsAdded(boolean isNew, String configType)
    {
        // false means the device is already added, so the user is told and sent back; true
        // delegates to onDeviceIsNew with the same config type.
        if (!isNew) {
            BLAlertDialog.Builder(this)
                    .setMessage(BLMultiResourceFactory.text(R.string.add_device_search_pop_up_content_added))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm),
                            new BLAlertDialog.OnBLDialogBtnListener() {

                                @Override
                                public void onClick(Button button)
                                {
                                    back();
                                }
                            })
                    .show();
        } else {
            onDeviceIsNew(configType);
        }
    }

    @Override
    public void onDeviceIsNew(String configType)
    {
        // Mutates and reuses the launching intent, so CameraInfoActivity receives every original
        // extra plus INTENT_CONFIG_TYPE.
        Intent intent = getIntent();
        intent.putExtra("INTENT_CONFIG_TYPE", configType);
        intent.setClass(FindDeviceActivity.this, CameraInfoActivity.class);
        startActivity(intent);
        back();
    }
}
