/*
 * Opens a device's control page, first fetching the product's UI resources when they are missing
 * locally. navigation records the endpoint and page type, then either calls openPage at once or
 * builds a bottom progress dialog and starts the fetch through showDownUIView. The fetch either
 * downloads through ProductUIScriptManager, which reports back through this object's listener
 * methods, or copies bundled assets on an IO thread and passes the result to the same onCompleted.
 * onCompleted opens the page on success or turns the dialog into a retry prompt on failure. The
 * dialog, endpoint and page type are shared fields, so a new navigation call replaces any pending
 * one.
 */
package cn.com.broadlink.unify.app.main.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLProgressAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.dialog.PowerBottomDialog;
import cn.com.broadlink.unify.app.camera.shortcut.ShortcutDeviceByUICustomHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 打开设备页面，本地缺少设备UI包时先下载
 */
public class DeviceControlHelper implements ProductUIScriptManager.DownLoadProgressListener {

    public static final String TAG = "IntoDeviceMainPageHelper";
    public FragmentActivity    mContext;
    public BLProgressAlertDialog     mBLProgressAlertDialog;
    public BLEndpointInfo               mEndpointInfo;
    /**
     * Page code read by openPage: 6 and 7 open the power bottom dialog with argument 0 or 1, and 9
     * opens the shortcut; any other value opens nothing.
     */
    public int mGoPageType;
    /**
     * Bound to the main looper, so progress and failure updates posted through it touch the dialog
     * on the UI thread whatever thread reports them.
     */
    public Handler     mHandler;
    /**
     * Null until a result arrives for the current fetch and reset by each new fetch; after that it
     * is true or false, and a null result from the listener is stored as false.
     */
    public Boolean mDownUIResult = null;

    public BLAssetUICopyHelper mUiCopyHelper;

    public DeviceControlHelper(FragmentActivity context) {
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
        mUiCopyHelper = new BLAssetUICopyHelper();
    }

    public void navigation(BLEndpointInfo endpointInfo, int pageType) {
        BLLogUtils.d(TAG, "navigation -> endpoint Id = " + endpointInfo.getEndpointId()
                + "pageType = " + pageType);
        this.mEndpointInfo = endpointInfo;
        this.mGoPageType = pageType;
        // Closes a dialog left from an earlier call before the field can be overwritten by a new
        // one.
        dismissDialog();
        // Only the missing-resource case builds the progress dialog; showDownUIView needs
        // mBLProgressAlertDialog to be set by the line just before it.
        if (EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId()) ) {
            showDownloadUIProgressProgress(mContext, endpointInfo);
            showDownUIView();//去下载UI
        }else{
            openPage();
        }
    }
    
    private void showDownloadUIProgressProgress(Context context, BLEndpointInfo endpointInfo) {
        // Progress is shown as a percentage, matching the maximum of 100 set here.
        mBLProgressAlertDialog = BLProgressAlertDialog.Builder(context);
        mBLProgressAlertDialog.setMaxProgress(100);
        mBLProgressAlertDialog.dialog()
                              .setTitle(endpointInfo.getFriendlyName())
                              .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel))
                              .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                                  // Returning false keeps the dialog open when the confirm button
                                  // is pressed, while the cancel button keeps its default closing
                                  // behaviour.
                                  @Override
                                  public boolean confimBtnDismiss() {
                                      return false;
                                  }
                              })
                              .show(Gravity.BOTTOM)
                              .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                  @Override
                                  public void onDismiss(DialogInterface dialog) {
                                  }
                              });
    }

    /**
     * Runs only once the product's UI resources are present, either straight from navigation or
     * after a successful fetch.
     */
    private void openPage() {
        switch (mGoPageType) {
            case 6:
                PowerBottomDialog.getInstance(mEndpointInfo,0).showDialog(mContext.getSupportFragmentManager());
                break;
            case 7:
                PowerBottomDialog.getInstance(mEndpointInfo,1).showDialog(mContext.getSupportFragmentManager());
                break;
            case 9:
                ShortcutDeviceByUICustomHelper.getInstance().openShortcut(mEndpointInfo,mContext);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void downLoadDevUiScript() {
        mDownUIResult = null;
        // Starts the bar at 1 before any progress report arrives.
        showProgress(1);
        final String productId = mEndpointInfo.getProductId();

        // Downloads when the app config forces resource updates or the bundled assets lack this
        // product; otherwise it copies the bundled assets, a path that reports no progress, so the
        // bar stays at 1 until completion.
        if(AppFunctionConfigs.autoUpdateRes || !new BLAssetUICopyHelper().assetsExistPidRes(mContext,productId)){
            ProductUIScriptManager.getInstance().downLoadDevUiScript(productId, this);
        }else{
            Single.fromCallable(() -> mUiCopyHelper.copyAssetDevUiScirptToLocal(mContext,productId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((bo, throwable) -> {
                        if (bo != null) {
                            onCompleted(productId, bo);
                        }
                        if (throwable != null) {
                            onCompleted(productId, false);
                        }
                    });
        }
    }

    private void dismissDialog() {
        // Dismissal is skipped when the activity is already destroyed, since its window is gone.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isDestroyed()) {
                if (mBLProgressAlertDialog != null) {
                    mBLProgressAlertDialog.dialog()
                                          .dismiss();
                }
            }
        } else {
            if (mBLProgressAlertDialog != null) {
                mBLProgressAlertDialog.dialog()
                                      .dismiss();
            }
        }
    }

    private void showProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is cleared when cancel is pressed on the failure view, and an update
                // posted earlier can still run after that, so a null dialog is skipped.
                if (mBLProgressAlertDialog != null) {
                    mBLProgressAlertDialog.setProgress(progress);
                    // The hint text is formatted with the same whole percentage, for example 42
                    // for a reported 42.7.
                    mBLProgressAlertDialog.setProgressHint(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_device, progress));
                }
            }
        });
    }

    private void showDownFailView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reuses the open progress dialog rather than building a new one, swapping in
                // failure text, a failure icon and a Retry confirm button that reruns
                // showDownUIView.
                mBLProgressAlertDialog.setProgressHint(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_failed));
                mBLProgressAlertDialog.showFlagImage(R.mipmap.icon_update_fail);
                mBLProgressAlertDialog.dialog()
                                      .setConfimButton(BLMultiResourceFactory.text(R.string.common_retry), new BLAlertDialog.OnBLDialogBtnListener() {
                                          @Override
                                          public void onClick(Button button) {
                                              showDownUIView();
                                          }
                                      })
                                      .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                                          @Override
                                          public boolean confimBtnDismiss() {
                                              // Retry must not close the dialog, because the next
                                              // attempt reports its progress into it.
                                              return false;
                                          }

                                          @Override
                                          public boolean cancelBtnDismiss() {
                                              // Cancelling forgets the dialog, so later progress
                                              // and completion callbacks find it null and do
                                              // nothing.
                                              mBLProgressAlertDialog = null;
                                              return super.cancelBtnDismiss();
                                          }
                                      });

            }
        });
    }

    private void showDownUIView() {
        // Greys the cancel text and removes the confirm button, undoing the retry state left by a
        // failure before the next attempt starts.
        mBLProgressAlertDialog.dialog()
                              .getCancelButton()
                              .setTextColor(mContext.getResources()
                                                    .getColor(R.color.text_hint));
        mBLProgressAlertDialog.dialog()
                              .setConfimButton(null);
        downLoadDevUiScript();
    }

    /**
     * 下载产品UI完成
     */
    @Override
    public void onCompleted(String pid, Boolean result) {
        // Results are dropped while the activity is not resumed or is destroyed, so a fetch
        // finishing in the background neither opens a page nor shows a failure.
        if (mContext == null) {
            return;
        }
        if (mContext instanceof FragmentActivity) {
            if (!BLAppUtils.isActivityOnResume(mContext)) {
                return;
            }
        }
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        // Ignores results for other products, such as an earlier fetch still running after
        // navigation moved to another endpoint.
        if (mEndpointInfo.getProductId()
                         .equals(pid)) {
            // A cleared or hidden dialog, as after cancel, drops the result so no page opens.
            if (mBLProgressAlertDialog != null && mBLProgressAlertDialog.dialog().isShowing()) {
                mDownUIResult = result != null && result;
                if (mDownUIResult) {
                    dismissDialog();
                    openPage();
                } else {
                    showDownFailView();
                }
            }
        }
    }

    @Override
    public void onProgress(String productId, float progress) {
        if (!mEndpointInfo.getProductId().equals(productId)) {
            return;
        }
        // The float is truncated, so 99.9 shows as 99.
        showProgress((int) progress);
    }
}
