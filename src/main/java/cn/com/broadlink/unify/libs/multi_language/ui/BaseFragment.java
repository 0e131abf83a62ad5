/*
 * Inflates the subclass layout, runs text injection over the root view and releases the injector
 * in onDestroy. It also tracks whether the fragment is shown to the user. setUserVisibleHint and
 * onViewCreated both report changes through onFragmentVisibleChange, so a show that arrives before
 * the view exists still gets reported once the view is created.
 */
package cn.com.broadlink.unify.libs.multi_language.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.libs.multi_language.BLViewTextInjectUtils;

public abstract class BaseFragment extends Fragment {
    public static final String TAG = "BaseFragment";
    public BLBaseApplication mApplication;
    public BLViewTextInjectUtils mBLViewTextInjectUtils;
    public View mRootView;

    /**
     * Set to true the first time a visibility hint arrives after the view exists, and never reset
     * afterwards. Once true, onViewCreated no longer reports visibility.
     */
    public boolean mHasCreateView;

    public boolean mIsFragementVisibe;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the application is a BLBaseApplication.
        // getActivity() must be non-null here.
        mApplication = ((BLBaseApplication) getActivity().getApplication());
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(provideLayout(), container, false);
        mBLViewTextInjectUtils = new BLViewTextInjectUtils();
        mBLViewTextInjectUtils.injectViews(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed without onCreateView ever having run.
        if (mBLViewTextInjectUtils != null) {
            mBLViewTextInjectUtils.onDestory();
        }
    }

    /**
     * Layout resource id inflated as this fragment's root view.
     *
     * @return the layout resource id
     */
    public abstract int provideLayout();

    /**
     * An override that skips super leaves mIsFragementVisibe unchanged, so a later hide is never
     * reported.
     */
    public void onFragmentVisibleChange(boolean isVisible) {
        mIsFragementVisibe = isVisible;
        Log.i(TAG, "IsFragmentVisible " + getClass().getSimpleName() + ":" + mIsFragementVisibe);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hints that arrive before the view exists return early, so this reports an initial
        // visible state once the view is ready.
        if (!mHasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView == null) {
            return;
        }
        mHasCreateView = true;
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
        } else {
            // A hide is reported only after a show. A show, however, is reported on every true
            // hint, including repeated ones.
            if (mIsFragementVisibe) {
                onFragmentVisibleChange(false);
            }
        }
    }
}
