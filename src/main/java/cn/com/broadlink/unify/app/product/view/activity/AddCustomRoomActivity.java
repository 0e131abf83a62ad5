/*
 * Screen for creating a custom room. The save button is enabled only for non-blank input, and a
 * tap asks the injected presenter to create the room in the given or current family. The presenter
 * calls onExitRoomName for a duplicate name and onAddRoomResult with the outcome; on success the
 * new room id goes back to the caller.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.product.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import org.greenrobot.eventbus.EventBus;

public class AddCustomRoomActivity extends TitleActivity implements IRoomAddMvpView {

    /**
     * Set by the Dagger members injector during AndroidInjection.inject and null before that.
     */
    public RoomAddPresenter mRoomAddPresenter;
    @BLViewInject(id = R.id.input_roomname, hintKey = R.string.add_device_room_create_tip)
    public BLInputTextView    mInputRoomname;
    @BLViewInject(id = R.id.tv_error_roomname)
    public TextView           mTvErrorRoomname;
    public Button             mSaveBtn;
    /**
     * Family read from INTENT_VALUE; when it is absent, a save click falls back to the current
     * cached family.
     */
    public String             mFamilyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, which uses the injected presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_add_custom_room);
        mFamilyId = getIntent().getStringExtra("INTENT_VALUE");
        mRoomAddPresenter.attachView(this);
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomAddPresenter.detachView();
    }

    private void initView() {
        setTitle(R.string.add_device_room_create);
        setBackBlackVisible();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, the soft keyboard opens on the name field.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mInputRoomname.getEditText());
        }
    }

    private void setListener() {
        // The button starts in the disabled color; a click sends the untrimmed input text to
        // createRoom.
        mSaveBtn = addRightBtn(R.string.add_device_room_create_button_save, getResources().getColor(R.color.text_disable), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String name = mInputRoomname.getText();
                String familyId = mFamilyId == null ? BLFamilyCacheHelper.curtFamilyID() : mFamilyId;
                mRoomAddPresenter.createRoom(familyId, name);
            }
        });
        mSaveBtn.setEnabled(false);
        mInputRoomname.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean success) {
                // Hiding the error on every edit clears a duplicate-name or emoji message left
                // from an earlier attempt.
                mTvErrorRoomname.setVisibility(View.GONE);
                // Despite its name, empty is true when the trimmed text is non-blank; for example,
                // "  " gives false and keeps save disabled.
                boolean empty = !TextUtils.isEmpty(mInputRoomname.getText().trim());
                boolean isEmoji = BLRegexUtils.isEmoji(mInputRoomname.getText());
                boolean isSpecialChar = BLRegexUtils.isSpecialChar(mInputRoomname.getText());
                mSaveBtn.setTextColor(getResources().getColor(empty ? R.color.theme_normal : R.color.text_disable));
                mSaveBtn.setEnabled(empty);
                // Emoji or special characters only show the error text; the enabled state set
                // above stays unchanged.
                if (isEmoji || isSpecialChar) {
                    mTvErrorRoomname.setVisibility(View.VISIBLE);
                    mTvErrorRoomname.setText(BLMultiResourceFactory.text(R.string.add_device_room_create_error_emoji));
                }
            }
        });
    }

    @Override
    public void onExitRoomName() {
        mTvErrorRoomname.setText(BLMultiResourceFactory.text(R.string.add_device_room_create_error_same_name));
        mTvErrorRoomname.setVisibility(View.VISIBLE);
        mSaveBtn.setEnabled(false);
        mSaveBtn.setTextColor(getResources().getColor(R.color.text_disable));
    }

    @Override
    public BLProgressDialog addRoomProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.toast_saving));
    }

    @Override
    public void onAddRoomResult(BaseDataResult<DataEditRoom> result) {
        // A null or failed result leaves the screen as it is. On success a room-list message is
        // posted on EventBus, and the first added room's id is returned as INTENT_ID with
        // RESULT_OK before the screen closes.
        if (result != null && result.isSuccess()) {
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            Intent intent = new Intent();
            intent.putExtra("INTENT_ID", ((BLRoomInfo) result.dataInfo(DataEditRoom.class).getAddroom().get(0)).getRoomid());
            setResult(RESULT_OK, intent);
            back();
        }
    }
}
