/*
 * Obtains and caches the EZ access token for an account and hands it to the camera SDK. A
 * singleton holds the current account, token and expiry. When the account changes, initToken loads
 * them from that account's own preferences file. It reuses the token while more than an hour is
 * left and otherwise asks the server through CameraService. A reply is accepted only if its family
 * ID matches the current account; it is then stored in memory and on disk and pushed into
 * BLEZOpenSDKHelper. Results arrive as an Observable<Boolean> or through OnInitTokenListener on
 * the main thread.
 */
package cn.com.broadlink.unify.common.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.libs.data_logic.camera.CameraService;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ResultDataCameraAccountInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CameraAccessToken {

    public static final String TAG = "CameraAccessToken";
    /**
     * Keys inside the per-account preferences file named "token_" plus the account ID.
     */
    public static final String CAMERA_EZ_ACCOUNT_ID = "app_camera_account_id";
    public static final String CAMERA_ACCESS_TOKEN  = "app_camera_access_token";
    public static final String CAMERA_EXPIRE_TIME   = "app_camera_expire_time";

    /**
     * volatile together with the double check in getInstance makes sure other threads see a fully
     * built object.
     */
    public static volatile CameraAccessToken mInstance;


    public volatile String mEZAccountId;
    /**
     * The account whose token is loaded; initToken(String) reloads from disk only when this
     * changes.
     */
    public volatile String mBLAccountId;
    public volatile String mAccessToken;
    /**
     * Expiry in epoch milliseconds, compared with System.currentTimeMillis; it reads 0 when
     * nothing is stored.
     */
    public volatile long   mExpireTime;


    public static CameraAccessToken getInstance() {
        if (mInstance == null) {
            synchronized (CameraAccessToken.class) {
                if (mInstance == null) {
                    mInstance = new CameraAccessToken();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化用户token
     * 从本地存储读取账号的token
     */
    private void initAccountAccessToken(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return;
        }

        // Each account has its own file, so switching accounts reads that account's token and not
        // the previous one.
        SharedPreferences shared    = BLAppUtils.getApp().getSharedPreferences("token_" + accountId, Context.MODE_PRIVATE);
        mEZAccountId = shared.getString(CAMERA_EZ_ACCOUNT_ID, null);
        mAccessToken = shared.getString(CAMERA_ACCESS_TOKEN, null);
        mExpireTime = shared.getLong(CAMERA_EXPIRE_TIME, 0);
    }

    private void initEZSDK() {
        BLLogUtils.i("EZOpenSDK initEZSDK:" + mBLAccountId + " Expiretime:" + mExpireTime);
        // Pushes the current token into the shared SDK instance, building the instance first if
        // needed.
        BLEZOpenSDKHelper.setAccessToken(mAccessToken);
    }

    /**
     * 获取应用当前登录账号的Token
     */
    @SuppressLint("CheckResult")
    public void initToken(Context context, String accountId) {
        initToken(context, accountId,null);
    }

    public String getBLAccountId() {
        return mBLAccountId;
    }

    public String getEZAccountId() {
        return mEZAccountId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * 强制刷新用户Token
     */
    public void forceRefreshToken(){
        // Skips the validity check and asks the server for the current account.
        // getAccessTokenByServer stores a successful result itself, so the success consumer has
        // nothing left to do.
        getAccessTokenByServer(getBLAccountId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BLLogUtils.e(TAG, "forceRefreshToken error: " + throwable);
                    }
                });

    }

    public boolean tokenIsValid() {
        // Valid means a non-empty token with more than 3,600,000 ms (one hour) left. For example,
        // a token that expires in 30 minutes counts as invalid and is refreshed early.
        return !TextUtils.isEmpty(mAccessToken) && (mExpireTime - System.currentTimeMillis()) > 3600000;
    }

    /**
     * 获取应用当前登录账号并调用 SDK 初始化
     */
    @SuppressLint("CheckResult")
    public void initToken(final Context context, final String appLoginAccountId, final OnInitTokenListener initTokenListener) {

        // A blank account ends here without calling the listener.
        if (TextUtils.isEmpty(appLoginAccountId)) {
            BLLogUtils.e(TAG, "initToken error: accountId null !!!!");
            return;
        }

        final BLProgressDialog progressDialog;
        // The dialog appears only when a listener exists and its showProgressDialog returns true,
        // which is the default.
        if (initTokenListener != null && initTokenListener.showProgressDialog()) {
            progressDialog = BLProgressDialog.createDialog(context);
        } else {
            progressDialog = null;
        }

        if (progressDialog != null) {
            progressDialog.show();
        }

        initToken(appLoginAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Success is not reported to an Activity that is finishing; the error path
                        // reports false without this check.
                        if (initTokenListener != null && !(context instanceof Activity && ((Activity)context).isFinishing())){
                            initTokenListener.onCompeted(aBoolean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        if (initTokenListener != null) {
                            initTokenListener.onCompeted(false);
                        }
                    }
                });

    }

    public Observable<Boolean> initToken(String accountId) {

        // accountId must be non-null here. The listener overload rejects blank IDs before calling
        // this, and a changed account swaps in that account's stored token before the validity
        // check.
        if (!accountId.equals(getBLAccountId())) {
            mBLAccountId = accountId;
            initAccountAccessToken(accountId);
        }

        // A valid cached token is installed into the SDK at once and reported as true without a
        // network call.
        if (tokenIsValid()) {
            BLLogUtils.i(TAG, "摄像头accessToken 在有效期内。");
            initEZSDK();

            return Observable.just(true);

        } else {
            BLLogUtils.i(TAG, "初始化摄像头accessToken....");
            return getAccessTokenByServer(accountId);
        }
    }

    /**
     *  获取萤石Token
     */
    private Observable<Boolean> getAccessTokenByServer(String accountId) {
        return new CameraService()
                .getAccessToken(accountId,ZEServerAreasEnum.get().appKey)
                .flatMap(new Function<ResultDataCameraAccountInfo, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@io.reactivex.annotations.NonNull ResultDataCameraAccountInfo resultDataBean) {
                        /*
                         * 判断token是否请求成功，并且access token和用户帐号是否一致。
                         * 确保返回的access token和当前登录用户匹配，才是合法的。
                         */
                        if (resultDataBean != null && resultDataBean.isSuccess() && resultDataBean.getData() != null
                                && !TextUtils.isEmpty(mBLAccountId) && mBLAccountId.equals(resultDataBean.getData().getFamilyid())) {
                            BLLogUtils.i(TAG, "初始化摄像头accessToken成功");
                            // Saved under mBLAccountId, which the check above has made equal to
                            // the reply's family ID.
                            saveAccountAccessToken(mBLAccountId, resultDataBean.getData().getAccountId(), resultDataBean.getData().getAccessToken(), resultDataBean.getData().getExpiretime());
                            initEZSDK();

                            return Observable.just(true);
                        } else {
                            return Observable.just(false);
                        }
                    }
                });
    }

    /**
     * 保存用户账号的Token
     */
    private void saveAccountAccessToken(String accountId, String ezAccountId, String accessToken, long expireTime) {
        // Memory is updated first; apply then writes the file asynchronously.
        mEZAccountId = ezAccountId;
        mAccessToken = accessToken;
        mExpireTime = expireTime;

        SharedPreferences.Editor editor = BLAppUtils.getApp().getSharedPreferences("token_" + accountId, Context.MODE_PRIVATE).edit();
        editor.putString(CAMERA_EZ_ACCOUNT_ID, ezAccountId);
        editor.putString(CAMERA_ACCESS_TOKEN, accessToken);
        editor.putLong(CAMERA_EXPIRE_TIME, expireTime);
        editor.apply();
    }

    public static abstract class OnInitTokenListener {

        /**
         * Defaults to showing the progress dialog; override it to return false to run without one.
         */
        public boolean showProgressDialog() {
            return true;
        }

        public abstract void onCompeted(boolean isSucceed);

    }
}
