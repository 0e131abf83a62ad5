/*
 * Lets the user pick a time zone for a camera device. The injected presenter fetches the list and
 * reports back through the ITimezoneView callbacks, which refill the shared list and redraw it.
 * Tapping a row asks for confirmation, then passes the device read from the launch intent and the
 * chosen entry to the presenter, and a successful update closes the screen. The presenter is
 * attached in onCreate and detached in onDestroy. The progress dialog and adapter are created
 * before the first request is sent.
 */
package cn.com.broadlink.unify.app.camera.activity;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.OnItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.adapter.TimezoneAdapter;
import cn.com.broadlink.unify.app.camera.presenter.TimezonePresenter;
import cn.com.broadlink.unify.app.camera.view.ITimezoneView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZTimezoneListBean;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class TimezoneSelectActivity extends TitleActivity implements ITimezoneView {

    public EZDeviceInfo              mDeviceInfo;
    /**
     * Backing list shared with the adapter and the divider decoration; notifyListData refills it
     * in place, and the divider code reads its size to find the last row.
     */
    public List<EZTimezoneListBean.DataBean> mList = new ArrayList<>();
    public BLProgressDialog     mProgressDialog;
    public TimezoneAdapter      mAdapter;
    public Paint                mPaint;
    @Inject
    public TimezonePresenter    mPresenter;

    @SuppressLint("CheckResult")
    private void initData() {
        // If the intent has no extra under this key, the field is null and that null is still
        // passed to setTimezone after a confirm.
        mDeviceInfo = getIntent().getParcelableExtra("intent_key_ez_device");
        mPresenter.getTimezoneList();
    }

    private void initView() {
        mProgressDialog = BLProgressDialog.createDialog(this);
        RecyclerView rvTimezone = (RecyclerView) findViewById(R.id.rv_timezone);
        rvTimezone.setLayoutManager(new LinearLayoutManager(this));
        rvTimezone.setHasFixedSize(true);
        mAdapter = new TimezoneAdapter(mList);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.listDivideLine));
        // Divider left inset and thickness, converted from dp to pixels once outside the
        // decoration; at density 2 these are 32 px and 2 px.
        int margin = BLConvertUtils.dip2px(this, 16);
        int dividerHeight = BLConvertUtils.dip2px(this, 1);
        rvTimezone.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int count = parent.getChildCount();
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < count; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
                    // A null holder or a pending adapter update gives -1 (NO_POSITION), and such a
                    // row is skipped below only when the list is empty, since size - 1 is then -1.
                    final int position = viewHolder != null ? viewHolder.getAdapterPosition() : -1;
                    // no divider below the last item
                    if (position == mList.size() - 1) {
                        continue;
                    }
                    // The rectangle runs from dividerHeight above the child's bottom edge up to
                    // that edge, so the line is drawn over the bottom of the row itself; for a
                    // bottom of 200 and a 2 px divider it covers 198 to 200, from margin past the
                    // left padding to the right padding.
                    final int top = child.getBottom();
                    final int bottom = top + 0;
                    c.drawRect(left + margin, top - dividerHeight, right, bottom, mPaint);
                }
            }
        });
        mAdapter.setOnItemClick(new OnItemClickListener<EZTimezoneListBean.DataBean>() {
            @Override
            public void onItemClick(int position, EZTimezoneListBean.DataBean itemData) {
                tipChangeTimezone(itemData);
            }
        });
        rvTimezone.setAdapter(mAdapter);
    }

    private void tipChangeTimezone(final EZTimezoneListBean.DataBean itemData) {
        BLAlertDialog.Builder(this)
                .setMessage(R.string.timezone_confirm_pop_up_content)
                .setCacelButton(R.string.common_cancel,null)
                .setConfimButton(R.string.common_confirm, new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // Runs only on confirm; the cancel button has no listener, so cancelling
                        // sends nothing.
                        mPresenter.setTimezone(mDeviceInfo,itemData);
                    }
                })
                .show();
    }

    /**
     * Called by the presenter around its requests; mProgressDialog is created in initView, so this
     * must not run before initView.
     */
    @Override
    public void isLoading(boolean loading) {
        if (loading) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void notifyListData(List<EZTimezoneListBean.DataBean> list) {
        // Copy into the existing list instead of assigning a new one, because the adapter and the
        // divider decoration hold this same instance.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView below, which would otherwise be called on a null
        // presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_timezone_select);
        setTitle(BLMultiResourceFactory.text(R.string.camera_setting_timezone));
        setBackBlackVisible();
        mPresenter.attachView(this);
        // initView runs before initData so the adapter and progress dialog exist when
        // getTimezoneList starts reporting back.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mPresenter.detachView();
    }

    @Override
    public void updateTimezoneSuccess() {
        // Called once the presenter reports that the new time zone was applied; finishing closes
        // this screen.
        finish();
    }
}
