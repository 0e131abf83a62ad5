/*
 * A bottom sheet that shows a grid of shortcut buttons for one endpoint and forwards taps to a
 * shortcut device. getInstance stores a path and an endpoint in the fragment arguments, and
 * initData reads them back. initData then builds the device and its button list on an IO thread
 * through ShortcutDeviceFactory. Back on the main thread, it attaches a StatusListener and fills
 * the grid. The device then reports loading, data changes and status text through that listener,
 * which updates the progress bar, the adapter and the status label.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.dialog.BaseBottomSheetDialogFragment;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.shortcut.device.BaseShortcutDevice;
import cn.com.broadlink.unify.app.main.activity.shortcut.device.ShortcutDeviceFactory;
import cn.com.broadlink.unify.app.main.activity.shortcut.device.SimpleDeviceListener;
import cn.com.broadlink.unify.app.main.adapter.RmShortcutBtnAdapter;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShortcutBottomDialog extends BaseBottomSheetDialogFragment {

    /**
     * These argument keys are written by getInstance and read back in initData. SPAN_COUNT caps
     * the grid at four columns.
     */
    public static final String BUNDLE_KEY      = "bundle_key";
    public static final String BUNDLE_KEY_PATH = "bundle_key_path";
    public static final int    SPAN_COUNT      = 4;

    public BLEndpointInfo mEndpointInfo;
    /**
     * The device and its button list are set on the IO thread in initData and read on the main
     * thread afterwards. Both stay null until that load completes.
     */
    public BaseShortcutDevice mShortcutDevice;
    public List<RmShortcutBtnInfo> mDataList;

    public ProgressBar mProgressBar;
    public TextView mTvStatus;
    /**
     * Holds the pending load from initData so that onPause can cancel it.
     */
    public Disposable   mDisposable;
    public RecyclerView mRecyclerView;
    public String mPath;

    /**
     * The path and endpoint travel in the argument Bundle because arguments survive fragment
     * recreation, unlike constructor parameters.
     */
    public static ShortcutBottomDialog getInstance(String path, BLEndpointInfo blEndpointInfo) {
        ShortcutBottomDialog dialog = new ShortcutBottomDialog();
        Bundle               bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY, blEndpointInfo);
        bundle.putString(BUNDLE_KEY_PATH, path);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initRecycler() {
        // With no buttons, the grid gets neither a layout manager nor an adapter. Later
        // onDataChange calls then find no adapter and do nothing.
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }

        // Two buttons get 20 dp side margins and three get 8 dp, narrowing the grid. Four or more
        // keep the layout's margins. The cast requires the RecyclerView's parent in the layout to
        // be a LinearLayout.
        if (mDataList.size() == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = BLConvertUtils.dip2px(mRecyclerView.getContext(), 20);
            layoutParams.rightMargin = BLConvertUtils.dip2px(mRecyclerView.getContext(), 20);
            mRecyclerView.setLayoutParams(layoutParams);
        } else if (mDataList.size() == 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = BLConvertUtils.dip2px(mRecyclerView.getContext(), 8);
            layoutParams.rightMargin = BLConvertUtils.dip2px(mRecyclerView.getContext(), 8);
            mRecyclerView.setLayoutParams(layoutParams);
        }
        // The column count is min(4, button count): 2 buttons give 2 columns, and 6 buttons give 4
        // columns over two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.min(SPAN_COUNT, mDataList.size())));

        BLBaseRecyclerAdapter<RmShortcutBtnInfo> mAdapter = new RmShortcutBtnAdapter(mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Taps arriving after the fragment has lost its activity are ignored. Otherwise
                // the phone vibrates and the device runs the action at the tapped index, which
                // follows mDataList's order.
                FragmentActivity activity = getActivity();
                if (activity!=null){
                    BLVibratorUtils.instance().vibrator(activity);
                    BLLogUtils.d("ShortcutBottomDialog", "onClick pos = " + position + " , function -> " + mDataList.get(position).getFunction());
                    mShortcutDevice.execute(position);
                }

            }
        });
    }

    @Override
    public void configBehavior(BottomSheetBehavior<FrameLayout> bottomSheetBehavior) {
        // The sheet cannot be swiped away; configDialog lets a tap outside it dismiss it instead.
        bottomSheetBehavior.setHideable(false);
    }

    @Override
    public void configDialog(BottomSheetDialog dialog) {
        super.configDialog(dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void configWindow(Window window) {
        super.configWindow(window);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the screen behind the sheet by half. FLAG_DIM_BEHIND is what makes dimAmount take
        // effect.
        layoutParams.dimAmount = 0.5F;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments nothing loads and the grid stays empty.
            mEndpointInfo = (BLEndpointInfo) arguments.get(BUNDLE_KEY);
            mPath = arguments.getString(BUNDLE_KEY_PATH);
            // The factory call and getData run on an IO thread, and the follow-up runs on the main
            // thread, where views may be touched. A failure is only logged, which leaves the
            // progress bar and grid as they were.
            mDisposable = Completable.fromAction(() -> {
                mShortcutDevice = ShortcutDeviceFactory
                        .getInstance().create(mPath, mEndpointInfo);
                mDataList = mShortcutDevice.getData();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // If the activity is no longer resumed, the loaded data is dropped: no
                        // listener is attached and the grid is not built.
                        if (BLAppUtils.isActivityOnResume(getActivity())) {
                            mShortcutDevice.setStatusListener(new StatusListener());
                            initRecycler();
                        }
                    }, throwable -> BLLogUtils.d("ShortcutBottomDialog", "load shortcut data failed: " + throwable));
        }

    }

    @Override
    public void initView(View v) {
        mProgressBar = v.findViewById(R.id.pb_shortcut_loading);
        mTvStatus = v.findViewById(R.id.tv_status);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_bottom);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing keeps a load still in flight from reaching the subscriber, so initRecycler
        // does not run after the fragment is paused.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public int getInflateResourceId() {
        return R.layout.layout_shortcut_dialog;
    }

    public class StatusListener extends SimpleDeviceListener {
        /**
         * The private constructor means only the dialog creates these listeners, each bound to its
         * own views.
         */
        private StatusListener() {}

        @Override
        public void onLoading() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingComplete() {
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDataChange() {
            // Refreshes every cell, because the callback does not say which buttons changed.
            RecyclerView.Adapter adapter = (RmShortcutBtnAdapter) mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * 具体显示的状态参数,接口返回时返回
         */
        @Override
        public void onParamCallback(SpannableStringBuilder tips) {
            super.onParamCallback(tips);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(tips);
            // Once the status label is shown, 15 dp of top padding is added to the grid to
            // separate it from the label.
            int margin = BLConvertUtils.dip2px(mRecyclerView.getContext(),15);
            mRecyclerView.setPadding(0, margin, 0,0);
        }
    }

}
