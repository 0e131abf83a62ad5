/*
 * Drives the home screen that lists the devices of the current family. Dagger fills the two
 * presenters in onAttach, which runs before onViewCreated, so initView can attach them. onResume
 * starts the family sync, and results come back through the view callbacks. onInitData and
 * onDeviceLoadComplete refill the shared mDeviceList and notify the adapter. refreshLoadStartView
 * and refreshLoadCompletedView then switch between the loading overlay, the error layout, the
 * empty-family layout and the list. Pull to refresh, the reload button and family switching all
 * restart the download through the presenter.
 */
package cn.com.broadlink.unify.app.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Preconditions;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountInfoView;
import cn.com.broadlink.unify.app.main.activity.FamilyEmptyHintActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.HomeFamilyListPopupViewHelper;
import cn.com.broadlink.unify.app.main.presenter.EndpointCameraDeletePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.view.IEndpointCameraDeleteMvpView;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.camera.CameraCoverCapture;
import cn.com.broadlink.unify.common.camera.CameraOnLineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointUIResSyncService;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomepageFragment extends BaseFragment implements IHomePageMvpView, IAccountInfoView, HomeFamilyListPopupViewHelper.OnFamilySwitchListener, IEndpointCameraDeleteMvpView, CameraCoverCapture.OnScreenCaptureCallback, CameraOnLineStatusHelper.OnDeviceOnlineStatusChangeListener {

    @BLViewInject(id = R.id.title_layout)
    public RelativeLayout                     mRLTitle;
    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout            mPtrClassicRefreshLayout;
    @BLViewInject(id = R.id.pg_loading)
    public ProgressBar                        mPbLoading;
    @BLViewInject(id = R.id.tv_family_name)
    public TextView                           mTVFamilyName;
    @BLViewInject(id = R.id.img_user_icon)
    public ImageView                          mImgUserIcon;
    @BLViewInject(id = R.id.rcv_device_list)
    public RecyclerView                       mRcvDeviceList;
    @BLViewInject(id = R.id.iv_add)
    public ImageView                          mIVAdd;
    @BLViewInject(id = R.id.rl_loading_layout)
    public RelativeLayout                     mRlLoadingLayout;
    @BLViewInject(id = R.id.error_data_layout)
    public LinearLayout                       mErrorDataLayout;
    @BLViewInject(id = R.id.ll_no_content)
    public RelativeLayout                     mLLNoDevice;
    @BLViewInject(id = R.id.rl_add)
    public RelativeLayout                     mRLAddDevice;
    @BLViewInject(id = R.id.tv_add, textKey = R.string.add_device_button)
    public TextView                           mTVAddDevice;
    @BLViewInject(id = R.id.tv_restart_req, textKey = R.string.general_button_reload)
    public TextView                           mTvRestartReq;
    @BLViewInject(id = R.id.tv_no_content_hint_title, textKey = R.string.home_content)
    public TextView                           mTvWelCome;
    @BLViewInject(id = R.id.tv_home_non_admin_content, textKey = R.string.home_non_admin_content)
    public TextView                           mTVNoAdminHit;
    @BLViewInject(id = R.id.tv_error_network, textKey = R.string.general_network_failure)
    public TextView                           mTVErrorNetwork;
    @BLViewInject(id = R.id.tv_error_data_tip, textKey = R.string.general_network_error)
    public TextView                           mTvErrorDataTip;
    /**
     * Set in onAttach by casting the host activity, so hosting this fragment in any other activity
     * type throws ClassCastException there.
     */
    public HomepageActivity                      mHomepageActivity;
    public HomeDeviceListRcvAdapter              mHomeDeviceListAdapter;
    public HomeFamilyListPopupViewHelper         mHomeFamilyListPopupViewHelper;
    public HomeFamilyDataModel                   mHomeFamilyDataModel;
    /**
     * The adapter is built from this same list object, so the list is only changed in place
     * (clear, addAll, remove) and each change is followed by notifyDataSetChanged.
     */
    public List<BLEndpointInfo>                  mDeviceList               = new ArrayList<>();
    public boolean                               mIsPullRefreshData        = false;
    @Inject
    public AccountInfoPresenter mAccountInfoPresenter;
    @Inject
    public HomePagePresenter    mHomePagePresenter;
    public EndpointCameraDeletePresenter mEndpointCameraDeletePresenter;
    /**
     * Starts true, and is set back to true on pull refresh and on family switch.
     * onDeviceLoadComplete consumes it, so camera covers are captured once per trigger rather than
     * on every load.
     */
    public boolean mRequestCameraCover = true;

    /**
     * Needs the injected presenters, which onAttach sets before the view exists. It must also run
     * before setListener, because setListener hooks the adapter created here.
     */
    private void initView() {

        mAccountInfoPresenter.attachView(this);
        mHomePagePresenter.attachView(this);

        BLNavStatusBarUtils.setStatusBarIntColor(getActivity(), getResources().getColor(R.color.title_bg_white));

        mPtrClassicRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown, getResources().getColor(R.color.theme_normal), getResources().getDrawable(R.drawable.animated_progress_style_blue));
        mHomeDeviceListAdapter = new HomeDeviceListRcvAdapter(mDeviceList);
        mRcvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcvDeviceList.setAdapter(mHomeDeviceListAdapter);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();

        // The popup helper is created after setListener. That works because the family-name click
        // only reads it when the user taps.
        mHomePagePresenter.initNetworkBroadcasReceiver(getActivity());
        mHomeFamilyListPopupViewHelper = new HomeFamilyListPopupViewHelper(getActivity(), this);
    }

    private void setListener() {

        mTVFamilyName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // mHomeFamilyDataModel was set in onAttach; the current family is passed so the
                // popup can mark it.
                mHomeFamilyListPopupViewHelper.showPopupView(view, mHomePagePresenter.familyList(), mHomeFamilyDataModel.getFamilyInfo(), false);
            }
        });

        mIVAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                toAddProductActivity();
            }
        });

        mRLAddDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                toAddProductActivity();
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // No pull is allowed while the full-screen loading overlay is up, so a manual load
                // and a pull refresh never overlap in the UI.
                if (mRlLoadingLayout.getVisibility() == View.VISIBLE) {
                    return false;
                }

                // Checks whichever view is on screen, the empty layout or the list, for being
                // scrolled to its top; only then can the header be pulled.
                if (dataEmpty()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLLNoDevice, header);
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcvDeviceList, header);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //load data
                mRequestCameraCover = true;
                // Passes true so the full-screen overlay stays hidden while the pull header shows
                // progress; refreshLoadCompletedView later closes the header.
                loadFamilyData(true);
            }
        });

        mTvRestartReq.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The reload button sits in the error layout, so it restarts with the full-screen
                // overlay (pullRefresh false).
                loadFamilyData(false);
            }
        });

        mImgUserIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                navigationActivity("/account/main");

            }
        });

        mHomeDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

                // The position indexes straight into mDeviceList because the adapter was built
                // from that list.
                BLEndpointInfo endpointInfo = mDeviceList.get(position);
                mHomePagePresenter.queryCameraDevice(getActivity(),endpointInfo);

            }
        });
    }

    private void showUserIcon() {
        // Uses the cached account data, so an icon shows before or without a fresh network result.
        String userIconUrl = BLAccountCacheHelper.userInfo().getUserIconPath();
        BLImageLoader.loadBitmap(getActivity(), userIconUrl).placeholder(R.mipmap.icon_head_default).into(new CircularBitmapImageViewTarget(getActivity(), mImgUserIcon));
    }

    /**
     * family data refresh
     */
    private void loadFamilyData(boolean pullRefresh) {

        mHomePagePresenter.downloadFamilyData();
        refreshLoadStartView(pullRefresh);
    }

    /**
     * Same as mDeviceList.isEmpty(); every layout choice in refreshLoadCompletedView is keyed on
     * it.
     */
    private boolean dataEmpty() {
        if (mDeviceList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * switch family
     *
     * @param bLFamilyInfo the family to switch to
     */
    @Override
    public void onSwitchFamily(BLFamilyInfo bLFamilyInfo) {
        mRequestCameraCover = true;
        mHomePagePresenter.switchFamily(bLFamilyInfo);
    }

    @Override
    public void loginSessionInval() {
        ARouter.getInstance().build("/account/login").navigation();
        // Finishing the host activity keeps Back from returning to the home screen after the
        // session expired.
        getActivity().finish();
    }

    @Override
    public void networkStatusChange(boolean enable) {
        // A null activity means the fragment is detached, so there are no views to update.
        if (getActivity() == null) {
            return;
        }
        // The change is posted to the main thread because views may only be touched there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTVErrorNetwork.setVisibility(enable ? View.GONE: View.VISIBLE);
            }
        });

    }

    @Override
    public void onGetUserInfoSucc() {

    }

    @Override
    public void onGetPhoneAndEmailSucc(BLGetUserPhoneAndEmailResult result) {

    }

    @Override
    public void onGetInfoError() {
        // Falls back to redrawing the icon from the cached user info.
        showUserIcon();
    }

    @Override
    public void onInitData(List<BLEndpointInfo> deviceInfoList) {
        mDeviceList.clear();
        mDeviceList.addAll(deviceInfoList);
        mHomeDeviceListAdapter.notifyDataSetChanged();
        if (deviceInfoList.isEmpty()) {
            refreshLoadStartView(false);
        }
    }

    @Override
    public void onDeviceLoadComplete(boolean success, List<BLEndpointInfo> deviceInfoList) {

        if (!success) {
            // On failure only a generic message is shown; the previous list stays as it is.
            BLHttpErrCodeMsgUtils.errorMsgShow((BaseResult) null);
        }

        if (success) {
            mDeviceList.clear();
            mDeviceList.addAll(deviceInfoList);

            mHomeDeviceListAdapter.notifyDataSetChanged();

            // Registers this fragment so that onDeviceStatusChanged redraws the list when a
            // device's online state changes.
            CameraOnLineStatusHelper.getInstance().registerDevStatusListener(deviceInfoList,this);
        }

        if (mRequestCameraCover) {
            // Runs even after a failed load, using whatever list is current, and then clears the
            // one-shot flag.
            CameraCoverCapture.capture(mDeviceList);
            mRequestCameraCover = false;
        }

        refreshLoadCompletedView(success);
    }

    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(getActivity(), FamilyEmptyHintActivity.class));
    }


    @Override
    public void onCompleted(String method, String updateTime) {
        mHomeDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on every call; no instance is kept here.
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Preconditions.checkNotNull(this, "fragment");
        // look for the injector in the parent fragments, then the activity, then the application
        Fragment fragment = this;
        HasSupportFragmentInjector hasInjector;
        while (true) {
            fragment = fragment.getParentFragment();
            if (fragment == null) {
                Activity activity = getActivity();
                if (activity instanceof HasSupportFragmentInjector) {
                    hasInjector = (HasSupportFragmentInjector) activity;
                } else {
                    if (!(activity.getApplication() instanceof HasSupportFragmentInjector)) {
                        throw new IllegalArgumentException(String.format("No injector was found for %s",
                                HomepageFragment.class.getCanonicalName()));
                    }
                    hasInjector = (HasSupportFragmentInjector) activity.getApplication();
                }
                break;
            }
            if (fragment instanceof HasSupportFragmentInjector) {
                hasInjector = (HasSupportFragmentInjector) fragment;
                break;
            }
        }
        if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
            Log.d("dagger.android.support",
                    String.format("An injector for %s was found in %s", HomepageFragment.class.getCanonicalName(),
                    hasInjector.getClass().getCanonicalName()));
        }
        AndroidInjector<Fragment> injector = hasInjector.supportFragmentInjector();
        Preconditions.checkNotNull(injector, "%s.supportFragmentInjector() returned null", hasInjector.getClass());
        // Fills mAccountInfoPresenter and mHomePagePresenter; both must be set before
        // onViewCreated calls initView.
        injector.inject(this);
        // This presenter is created directly rather than injected, and is detached again in
        // onDestroy.
        mEndpointCameraDeletePresenter = new EndpointCameraDeletePresenter();
        mEndpointCameraDeletePresenter.attachView(this);

        mHomepageActivity = (HomepageActivity) getActivity();
        mHomeFamilyDataModel = HomeFamilyDataModel.getInstance();
        // Registers this fragment as the callback for camera cover captures started by
        // CameraCoverCapture.capture.
        CameraCoverCapture.setOnCameraScreenCaptureListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAccountInfoPresenter.detachView();
        mHomePagePresenter.detachView();
        mEndpointCameraDeletePresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network receiver is only registered while the fragment is resumed; onPause undoes
        // this.
        mHomePagePresenter.registerNetworkReceiver(getActivity());

        showUserIcon();
        mAccountInfoPresenter.getUserInfo();
        // Every return to this screen re-runs the family init and sync, so the list may refresh
        // each time the user comes back.
        mHomePagePresenter.initFamilyAndSyncData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHomePagePresenter.unregisterNetworkReceiver(getActivity());
    }

    @Override
    public void openCameraPlayer(BLEndpointInfo endpointInfo, EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo) {
        // The receiving page must read the same three extra keys; a key renamed on only one side
        // delivers null.
        ARouter.getInstance().build("/camera/realPlay")
                .withParcelable("intent_key_ez_device", deviceInfo)
                .withParcelable("intent_key_camera_info", cameraInfo)
                .withParcelable("intent_key_bl_device", endpointInfo)
                .navigation();
    }

    @Override
    public void onCameraNotExist(BLEndpointInfo endpointInfo) {
        // 删除
        if (HomeFamilyDataModel.getInstance().isFamilyAdmin()) {
            BLAlertDialog.Builder(getActivity())
                    .setMessage(BLMultiResourceFactory.text(R.string.error_device_deleted_failed))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            mEndpointCameraDeletePresenter.deleteEndpoint(endpointInfo);

                        }
                    })
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel))
                    .show();

        } else {
            BLAlertDialog.Builder(getActivity())
                    .setMessage(BLMultiResourceFactory.text(R.string.error_device_non_admin_content))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm))
                    .show();

        }
    }


    /**
     * refresh loading start
     *
     * @param pullRefresh whether the load was started by pull to refresh
     */
    private void refreshLoadStartView(boolean pullRefresh) {

        // Records how the current load was started.
        mIsPullRefreshData = pullRefresh;

        // A pull refresh already shows its own header animation, so the overlay is set up only for
        // non-pull loads; the add button is hidden meanwhile.
        if (!pullRefresh) {
            mRlLoadingLayout.setVisibility(View.VISIBLE);
            mErrorDataLayout.setVisibility(View.GONE);
            mPbLoading.setVisibility(View.VISIBLE);
            mRLAddDevice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * refresh loading complete
     *
     * @param success true or false
     */
    private void refreshLoadCompletedView(boolean success) {

        // Shows the current family's name once it is known; when there is no family info, the
        // label is left as it was.
        BLFamilyInfo bLFamilyInfo = HomeFamilyDataModel.getInstance().getFamilyInfo();
        if (bLFamilyInfo != null) {
            mTVFamilyName.setVisibility(View.VISIBLE);
            mTVFamilyName.setText(HomeFamilyDataModel.getInstance().getFamilyInfo().getName());
        }

        // A pull refresh is finished by closing its header. Every load then clears the full-screen
        // loading layout. That layout stays visible only when the load failed and there is
        // nothing to show, so it can host the error layout.
        if (mPtrClassicRefreshLayout.isRefreshing()) {
            mHomepageActivity.setPageDrawable(R.mipmap.pic_home_bg);
            mPtrClassicRefreshLayout.refreshComplete();
        }
        // Three outcomes follow. Success with no devices gives a transparent bar, a background
        // picture and the empty layout. Failure with no devices gives the overlay with the error
        // layout. Any non-empty list shows the list on white. For example, a failed load while 3
        // devices are still listed leaves the list visible, with only the message from
        // onDeviceLoadComplete.
        mRlLoadingLayout.setVisibility((!success && dataEmpty()) ? View.VISIBLE : View.GONE);
        mErrorDataLayout.setVisibility((!success && dataEmpty()) ? View.VISIBLE : View.GONE);
        mPbLoading.setVisibility(View.GONE);
        if (success && dataEmpty()) {
            BLNavStatusBarUtils.setStatusBarIntColor(getActivity(), getResources().getColor(R.color.transparent));
            mRLTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
            mHomepageActivity.setPageDrawable(R.mipmap.pic_home_bg);

        } else {
            BLNavStatusBarUtils.setStatusBarIntColor(getActivity(), getResources().getColor(R.color.page_bg_white));
            mRLTitle.setBackgroundColor(getResources().getColor(R.color.title_bg_white));
            mHomepageActivity.setPageDrawable((!success && dataEmpty()) ? 0 : R.color.home_device_bg);

        }

        mLLNoDevice.setVisibility((success && dataEmpty()) ? View.VISIBLE : View.GONE);
        mRcvDeviceList.setVisibility((!dataEmpty()) ? View.VISIBLE : View.GONE);

        // In the empty layout, admins get the add-device button and other members get the
        // non-admin hint instead.
        if (mLLNoDevice.getVisibility() == View.VISIBLE) {
            mRLAddDevice.setVisibility(HomeFamilyDataModel.getInstance().isFamilyAdmin() ? View.VISIBLE : View.INVISIBLE);
            mTVNoAdminHit.setVisibility(HomeFamilyDataModel.getInstance().isFamilyAdmin() ? View.INVISIBLE : View.VISIBLE);
        }

        // The top add icon appears only for an admin and only when the list has devices; in the
        // empty state the larger add button takes its place.
        mIVAdd.setVisibility(dataEmpty() ? View.INVISIBLE : (HomeFamilyDataModel.getInstance().isFamilyAdmin() ? View.VISIBLE : View.INVISIBLE));
        if (success) {
            // sycn ui data
            BLEndpointUIResSyncService blEndpointUIResSyncService = new BLEndpointUIResSyncService();
            blEndpointUIResSyncService.checkEndpointResVersion();
        }
    }

    /**
     * navigator activity
     *
     * @param path page route path
     */
    private void navigationActivity(String path) {
        ARouter.getInstance()
                .build(path)
                .navigation();
    }

    /**
     * to add product activity
     */
    private void toAddProductActivity() {

        navigationActivity("/product/adddevice");

    }

    @Override
    public void onDeleteDeviceSuccess(BLEndpointInfo endpointInfo) {
        // Removes by equals. When the last device is removed, the screen redraws as a successful
        // empty load, which also shows the empty layout and starts the resource check.
        mDeviceList.remove(endpointInfo);
        mHomeDeviceListAdapter.notifyDataSetChanged();
        if (mDeviceList.isEmpty()) {
            refreshLoadCompletedView(true);
        }
    }

    @Override
    public void onDeviceStatusChanged() {
        mHomeDeviceListAdapter.notifyDataSetChanged();
    }
}
