/*
 * Lets the user name a device, either a newly found device being added or an existing endpoint
 * being renamed; the boolean intent extra picks which. onCreate injects and attaches the
 * presenter, reads the intent extras, wires the listeners and then pre-fills the name field. The
 * Save button sends the trimmed name to the presenter's modifyName or addDevice. Results arrive
 * through the view-interface callbacks: addSuccess opens the finish screen, and modifyInfoResult
 * updates the endpoint and closes this screen.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class FindDeviceSetNameActivity extends TitleActivity implements IFindDeviceSetNameView {

    public FindDeviceSetNamePresenter mPresenter;

    @BLViewInject(id = R.id.tv_device_set_name_title, textKey = R.string.add_device_name_title)
    public TextView         mTVSetNameTitle;
    @BLViewInject(id = R.id.input_name)
    public BLInputTextView  mInputName;
    @BLViewInject(id = R.id.info_img)
    public ImageView        mInfoImg;
    @BLViewInject(id = R.id.save, textKey = R.string.add_device_name_button_save)
    public TextView         mSave;
    @BLViewInject(id = R.id.tv_error_hint)
    public TextView         mTvErrorHint;
    public BLDNADevice      mDeviceInfo;

    public boolean          mIsModify;
    public BLEndpointInfo   mEndpointInfo;
    public BLFamilyInfo     mFamilyInfo;
    public BLRoomInfo       mRoomInfo;
    public BLProductInfo    mProductInfo;

    public BLProgressDialog mDialog;
    public String mCategoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the presenter
        AndroidInjection.inject(this);
        // Must come after injection, because mPresenter stays null until AndroidInjection fills
        // it.
        mPresenter.attachView(this);

        setContentView(R.layout.activity_find_device_set_name);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // initData must run before initView, which reads the product and endpoint info loaded
        // here.
        initData();
        setListener();
        initView();

    }

    private void initData() {
        // The same "INTENT_DEVICE" key carries two different types: a BLEndpointInfo in modify
        // mode and a BLDNADevice when adding.
        mIsModify = getIntent().getBooleanExtra("INTENT_VALUE", false);
        mCategoryId = getIntent().getStringExtra("INTENT_CATEGORYID");
        if (mIsModify) {
            mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        } else {
            mDeviceInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        }
        // Optional; when it is null, initView skips the product image and name pre-fill.
        mProductInfo = getIntent().getParcelableExtra("mProductInfo");
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mRoomInfo = getIntent().getParcelableExtra("INTENT_ROOM");
    }

    private void initView() {
        setSwipeBackEnable(false);

        // If both product and endpoint info are present, the endpoint block runs second, so its
        // icon and friendly name win.
        if (mProductInfo != null) {
            BLImageLoader.load(this, mProductInfo.getShortcuticon()).into(mInfoImg);
            mInputName.setText(mProductInfo.getName());
            // Puts the cursor at the end of the pre-filled name so typing appends to it.
            mInputName.getEditText().setSelection(mInputName.getText().length());
        }
        if (mEndpointInfo != null) {
            BLImageLoader.load(this, mEndpointInfo.getIcon()).into(mInfoImg);
            mInputName.setText(mEndpointInfo.getFriendlyName());
            mInputName.getEditText().setSelection(mInputName.getText().length());
        }
    }

    private void setListener() {
        setBackBlackVisible();

        mInputName.addTextChangedListener(new BLInputTextView.TextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides an error hint left from an earlier attempt.
                mTvErrorHint.setVisibility(View.GONE);
                // The text is trimmed first, so whitespace-only input such as "   " disables Save
                // just as empty input does.
                if (mInputName.getText().trim().length() > 0) {
                    mSave.setEnabled(true);
                } else {
                    mSave.setEnabled(false);
                }
            }

        });

        mSave.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                final String name = mInputName.getText().trim();
                // Repeats the emptiness check on click, so a blank name never reaches the
                // presenter even if Save is enabled.
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                if (mIsModify) {
                    mPresenter.modifyName(mEndpointInfo, name);
                } else {
                    // Passes the input text as typed, not the trimmed name; the room used is
                    // whatever updateRoomInfo last set.
                    mPresenter.addDevice(mInputName.getText(), mDeviceInfo, mFamilyInfo,
                            mRoomInfo, mProductInfo, null, mCategoryId, null);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raises the soft keyboard each time the window regains focus, not only on first display.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mInputName.getEditText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate so the presenter stops holding this activity after it
        // is destroyed.
        mPresenter.detachView();
    }

    @Override
    public void addSuccess(BLEndpointInfo endpointInfo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ENDPOINT", endpointInfo);
        // Opens the finish screen with the new endpoint; this activity is not closed here.
        intent.setClass(this, AddDeviceFinishActivity.class);
        startActivity(intent);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Created lazily on first request and reused after that, so repeated calls share one
        // dialog.
        if (mDialog == null) {
            mDialog = BLProgressDialog.createDialog(this);
        }
        return mDialog;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateRoomInfo(BLRoomInfo roomInfo) {
        // Replaces the room that the next addDevice call will use.
        mRoomInfo = roomInfo;
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same back() used after a successful rename.
        back();
    }

    @Override
    public void modifyInfoResult(BaseResult baseResult) {
        // A null or failed result leaves the screen open; on success the local endpoint takes the
        // trimmed name before closing.
        if (baseResult != null && baseResult.isSuccess()) {
            mEndpointInfo.setFriendlyName(mInputName.getText().trim());
            back();
        }
    }
}
