/*
 * Base class for bottom-sheet dialog fragments. It creates a BottomSheetDialog and inflates the
 * subclass layout. After activity creation it runs the subclass hooks in the order configDialog,
 * configWindow, initData, then attaches a BottomSheetBehavior to the sheet's FrameLayout
 * container. The isShow flag, set by showDialog and cleared on dismiss, guards against showing or
 * dismissing twice, and a sheet dragged to hidden cancels the dialog. A peek height from
 * getPeekHeight is applied on resume, and leaving portrait orientation dismisses the fragment.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseBottomSheetDialogFragment extends AppCompatDialogFragment {

    /**
     * Any negative peek height leaves the behavior's own peek height unchanged.
     */
    public static final int PEEK_HEIGHT_UNSET = -1;

    public BottomSheetBehavior<FrameLayout> mBehavior;

    public Handler                          mHandler              = new Handler(Looper.getMainLooper());

    public BottomSheetDialog                  mBottomSheetDialog;

    public boolean isShow;

    public BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback  = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only acts while the dialog is shown, so a sheet hidden after a dismiss does not
            // trigger a second cancel.
            if(newState == BottomSheetBehavior.STATE_HIDDEN && isShow) {
                mBottomSheetDialog.cancel();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void dismiss() {
        // Skips the fragment dismiss when the dialog is not shown, so dismissing twice has no
        // effect.
        if (isShow) {
            super.dismiss();
            isShow = false;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers dismissals that bypass dismiss(), such as a cancel, so showDialog works again
        // afterwards.
        isShow = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mBottomSheetDialog was assigned in onCreateDialog, which the fragment lifecycle runs
        // before this callback.
        final Window window = mBottomSheetDialog.getWindow();

        configDialog(mBottomSheetDialog);
        configWindow(window);
        initData();

        View bottomSheetView = getView();
        if (bottomSheetView != null ) {
            // The inflated view sits inside the dialog's sheet container. Only a FrameLayout
            // parent gets the background and the behavior; otherwise mBehavior stays null.
            View parent = (View) bottomSheetView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                parent.setBackgroundColor(getBottomSheetBackground());
                mBehavior = BottomSheetBehavior.from((FrameLayout) parent);
                mBehavior.setBottomSheetCallback(mBottomSheetCallback);
                configBehavior(mBehavior);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BLLogUtils.d(getClass().getSimpleName(), new StringBuilder("onConfigurationChanged -> orientation = ").append(newConfig.orientation).toString());
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Uses the state-loss-allowing dismiss so it does not depend on whether state has
            // already been saved.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mBottomSheetDialog = new BottomSheetDialog(getContext(), getTheme());
        return mBottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(getInflateResourceId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mBehavior != null) {
            // Posted to the main looper so the peek height is set after the current callback
            // returns. It is skipped when no behavior was attached.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int peekHeight = getPeekHeight();
                    if (peekHeight >= 0) {
                        mBehavior.setPeekHeight(peekHeight);
                    }
                }
            });
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void showDialog(FragmentManager manager) {
        if (!isShow) {
            showDefaultDialog(manager);
            // Set right after show() is requested, so a second call before the fragment appears is
            // ignored.
            isShow = true;
        }
    }


    /*****************************  SUB IMPL *****************************/

    private void showDefaultDialog(FragmentManager manager) {
        // The simple class name is used as the fragment tag.
        show(manager, getClass().getSimpleName());
    }


    public void configBehavior(BottomSheetBehavior<FrameLayout> behavior){

    }

    public void configWindow(Window window){

    }

    public void configDialog(BottomSheetDialog bottomSheetDialog) {

    }

    public int getBottomSheetBackground() {
        return Color.TRANSPARENT;
    }

    public int getPeekHeight() {
        return PEEK_HEIGHT_UNSET;
    }


    public abstract void initView(View view);

    public void initData() {

    }

    public abstract int getInflateResourceId();
}
