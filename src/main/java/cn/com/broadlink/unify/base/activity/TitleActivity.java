/*
 * Wraps every screen in one root layout whose title bar is built once in onCreate. onCreate
 * inflates the root, keeps references to its parts and makes it the window content; the subclass's
 * own layout then goes into the content area through the int setContentView override, so a
 * subclass must call super.onCreate before setting its layout. Titles and button labels given as
 * resource ids are looked up through the language pack, and buttons are added to the left or right
 * group on demand.
 */
package cn.com.broadlink.unify.base.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.data.TitleBtnInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

/**
 * Screen with a title bar above its content: title text, a back button that calls back(), and
 * buttons added on the left or right. The bar is the window's content from onCreate, so it can be
 * set up before setContentView.
 */
public abstract class TitleActivity extends BaseActivity {

    public View         mRootView;
    public View         mTitleBarLayout;
    public ViewGroup    mLeftLayout;
    public ViewGroup    mRightLayout;
    public ViewGroup    mContentLayout;
    public TextView     mTitleView;
    public ImageView    mBackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's XML layout params are not applied; the window
        // sizes it when it becomes the content view.
        mRootView = getLayoutInflater().inflate(R.layout.layout_title_activity, null);
        mTitleBarLayout = mRootView.findViewById(R.id.title_bar_layout);
        mLeftLayout = mRootView.findViewById(R.id.title_bar_left_layout);
        mRightLayout = mRootView.findViewById(R.id.title_bar_right_layout);
        mContentLayout = mRootView.findViewById(R.id.title_content_layout);
        mTitleView = mRootView.findViewById(R.id.title_bar_title_view);
        mBackView = mRootView.findViewById(R.id.title_bar_back_view);
        // The View overload, not overridden here, makes the whole title screen the window content;
        // only the int overload is redirected into the content area.
        super.setContentView(mRootView);
        // Clicks call back(), so a subclass changes what the arrow does by overriding back().
        mBackView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
    }

    /**
     * The layout is set by setContentView, which puts it under the title bar.
     */
    @Override
    public int provideLayout() {
        return 0;
    }

    /**
     * Inflates the layout into the content area under the title bar, then fills the subclass's
     * @BLViewInject fields.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Each call appends another layout to the content area; nothing already there is removed.
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
        // Runs after inflation so the views to inject already exist.
        mBLViewTextInjectUtils.injectViews(this);
    }

    /**
     * Resource titles go through the downloaded language pack like every other screen text.
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(BLMultiResourceFactory.text(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the Activity's own title in step with the bar text.
        super.setTitle(title);
        mTitleView.setText(title);
    }

    public void setTitleBackgroundColor(int color) {
        mTitleBarLayout.setBackgroundColor(color);
    }

    public void setBackBlackVisible() {
        mBackView.setVisibility(View.VISIBLE);
    }

    public void titleBarGone() {
        mTitleBarLayout.setVisibility(View.GONE);
    }

    /**
     * Text and colour are used exactly as given, unlike addRightBtn(int, ...), which looks its
     * text up by id.
     */
    public Button addLeftBtn(String text, int color, OnSingleClickListener listener) {
        TitleBtnInfo info = new TitleBtnInfo();
        info.setText(text);
        info.setColor(color);
        return addBtn(mLeftLayout, info, listener);
    }

    /**
     * Icon-only button; no text is set.
     */
    public Button addLeftBtn(Drawable drawable, OnSingleClickListener listener) {
        TitleBtnInfo info = new TitleBtnInfo();
        info.setDrawable(drawable);
        return addBtn(mLeftLayout, info, listener);
    }

    /**
     * The text id goes through the language pack, as setTitle(int) does.
     */
    public Button addRightBtn(int textId, int color, OnSingleClickListener listener) {
        TitleBtnInfo info = new TitleBtnInfo();
        info.setText(BLMultiResourceFactory.text(textId));
        info.setColor(color);
        return addBtn(mRightLayout, info, listener);
    }

    public Button addRightBtn(Drawable drawable, OnSingleClickListener listener) {
        TitleBtnInfo info = new TitleBtnInfo();
        info.setDrawable(drawable);
        return addBtn(mRightLayout, info, listener);
    }

    /**
     * A left button goes after the back button; a right button goes to the outer end of the bar.
     */
    private Button addBtn(ViewGroup parent, TitleBtnInfo info, OnSingleClickListener listener) {
        Button button = (Button) getLayoutInflater().inflate(R.layout.layout_title_bar_btn, parent, false);
        // A drawable wins: the button shows only the icon, and any text or colour in info is
        // ignored.
        if (info.getDrawable() != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(info.getDrawable(), null, null, null);
        } else {
            button.setText(info.getText());
            button.setTextColor(info.getColor());
        }
        button.setOnClickListener(listener);
        parent.addView(button);
        // Returned so the caller can hide, relabel or remove the button later.
        return button;
    }
}
