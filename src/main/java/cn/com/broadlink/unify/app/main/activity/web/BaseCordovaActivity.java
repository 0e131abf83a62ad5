/*
 * Hosts an H5 page in a Cordova web view and lets the page drive the native chrome around it.
 * onCreate binds the views, builds the JS bridge, then wraps the layout's web view in Cordova's
 * engine with the plugins and preferences of the parsed config before it loads the URL. Bridge
 * calls come back through onNavBarRefresh, setH5PageLoadingView and setSupportNightMode, which
 * rebuild the title bar, toggle the overlay or set the status bar icons. Back presses step through
 * the page's history before leaving the screen.
 */
package cn.com.broadlink.unify.app.main.activity.web;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.jsbridge.AppUIJSBridge;
import cn.com.broadlink.unify.app.main.common.ActivityPathMain;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.h5_bridge.IAppJsBridgeActivityProvider;
import cn.com.broadlink.unify.libs.h5_bridge.IAppUIJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.h5_bridge.data.TitleBarInfo;
import cn.com.broadlink.unify.libs.h5_bridge.data.TitleBtnInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

/**
 * Web container: shows the page of the "url" extra in Cordova's web view with the plugins of
 * res/xml/config.xml (BLNativeBridge, BLIftttBridge), a native title bar the page can set, and a
 * loading overlay the page closes. Device pages extend it.
 */
@Route(path = "/common/web")
public class BaseCordovaActivity extends BaseActivity implements IAppJsBridgeActivityProvider {

    /**
     * View references bound in onCreate; they are null before it, so subclasses must not use them
     * earlier.
     */
    public WebView       mWebView;
    public View          mTitleBarLayout;
    public ViewGroup     mLeftLayout;
    public ViewGroup     mRightLayout;
    public ImageView     mBackView;
    public TextView      mTitleView;
    public View          mLoadingView;

    /**
     * The bridge handed out by appJsBridge and the Cordova wrapper around mWebView; both are
     * created in onCreate and kept for the activity's lifetime.
     */
    public AppUIJSBridge  mAppUIJSBridge;
    public CordovaWebView mCordovaWebView;

    /**
     * Title bar buttons call the page function named by their handler; without one the left
     * button goes back.
     */
    private void titleButton(ViewGroup parent, final TitleBtnInfo info, final boolean left) {
        // Inflated with attachToRoot false so the parent supplies the layout params, then added at
        // the end of the parent below.
        Button button = (Button) getLayoutInflater().inflate(R.layout.layout_title_bar_btn, parent, false);
        button.setText(info.getText());
        // A colour Android cannot parse keeps the title text's current colour, so buttons match
        // the title by default.
        button.setTextColor(parseColor(info.getColor(), mTitleView.getCurrentTextColor()));
        if (!TextUtils.isEmpty(info.getIcon())) {
            // The icon is a file path on the device, drawn at its own size to the left of the
            // text.
            Drawable icon = Drawable.createFromPath(info.getIcon());
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (!TextUtils.isEmpty(info.getHandler())) {
                    // JSONObject.quote turns the handler into a JS string literal, so a name
                    // holding quotes cannot break the script; e.g. handler onSave runs
                    // window["onSave"](). The script's result is not read.
                    mWebView.evaluateJavascript("window[" + JSONObject.quote(info.getHandler()) + "]()", null);
                } else if (left) {
                    back();
                }
            }
        });
        parent.addView(button);
    }

    /**
     * Colours come in the page's format; one Android cannot read keeps the default.
     */
    private static int parseColor(String color, int defaultColor) {
        try {
            // Accepts #RRGGBB, #AARRGGBB and Android's colour names: "#FF0000" gives opaque red,
            // while "bluish" throws IllegalArgumentException and defaultColor is returned.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_base_cordova;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.web_view);
        mTitleBarLayout = findViewById(R.id.web_title_bar_layout);
        mLeftLayout = findViewById(R.id.web_title_left_layout);
        mRightLayout = findViewById(R.id.web_title_right_layout);
        mBackView = findViewById(R.id.web_title_back_view);
        mTitleView = findViewById(R.id.web_title_view);
        mLoadingView = findViewById(R.id.web_loading_view);
        // Uses back(), so the arrow steps through the page's history before leaving the screen.
        mBackView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });

        // Created before Cordova starts so the bridge already exists when the page first calls it.
        mAppUIJSBridge = new AppUIJSBridge(this);
        ConfigXmlParser config = new ConfigXmlParser();
        // Reads the app's config.xml, giving the plugin entries and preferences passed to init
        // below.
        config.parse(this);
        // The layout's web_view must be a SystemWebView; otherwise this cast throws
        // ClassCastException.
        mCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine((SystemWebView) mWebView));
        // init must come before loadUrl, because it wires the engine and plugins the page relies
        // on.
        mCordovaWebView.init(new CordovaInterfaceImpl(this), config.getPluginEntries(), config.getPreferences());

        String url = getIntent().getStringExtra(ActivityPathMain.Web.Params.URL);
        // With no url extra, or an empty one, nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mCordovaWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreate never got as far as creating it; handleDestroy lets Cordova release its
        // plugins and web view.
        if (mCordovaWebView != null) {
            mCordovaWebView.handleDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class so results of screens the bridge opened for the page
        // reach it.
        mAppUIJSBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back() {
        // E.g. after the page moves from a list to a detail view, one back returns to the list;
        // with no history left the base class's back runs.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.back();
        }
    }

    @Override
    public IAppUIJSBridger appJsBridge() {
        return mAppUIJSBridge;
    }

    /**
     * In night mode, a page that keeps its day colours gets dark status bar icons.
     */
    @Override
    public void setSupportNightMode(final boolean supportNightMode) {
        // Bridge calls may arrive off the UI thread, so the status bar change is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In day mode nothing changes; with night mode on and supportNightMode false,
                // setLightStatusBar(true) gives dark icons over the page's light bar.
                if (BLNightModeManger.getInstance().isNightModeOpen(BaseCordovaActivity.this)) {
                    BLNavStatusBarUtils.setLightStatusBar(BaseCordovaActivity.this, !supportNightMode);
                }
            }
        });
    }

    public void setH5PageLoadingView(boolean show) {
        // GONE rather than INVISIBLE so the hidden overlay takes no layout space; the view is
        // changed directly, so callers must be on the UI thread.
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onNavBarRefresh(NativeTitleInfo titleInfo) {
        // A null title bar keeps the current text and colours; only the buttons are rebuilt.
        TitleBarInfo titleBar = titleInfo.getTitleBar();
        if (titleBar != null) {
            mTitleView.setText(titleBar.text);
            // A bad text colour keeps the current one, but a bad background falls back to
            // title_bg_white rather than to the current background.
            mTitleView.setTextColor(parseColor(titleBar.color, mTitleView.getCurrentTextColor()));
            mTitleBarLayout.setBackgroundColor(parseColor(titleBar.background, ContextCompat.getColor(this, R.color.title_bg_white)));
        }
        // Removes every child of the left layout except the first, so buttons from an earlier
        // refresh don't pile up.
        mLeftLayout.removeViews(1, mLeftLayout.getChildCount() - 1);
        // The native back arrow shows only while the page sets no left button; a left button
        // without a handler still goes back.
        mBackView.setVisibility(titleInfo.getLeftButton() == null ? View.VISIBLE : View.GONE);
        if (titleInfo.getLeftButton() != null) {
            titleButton(mLeftLayout, titleInfo.getLeftButton(), true);
        }
        // Right buttons are rebuilt from scratch on every refresh, in list order; a null list
        // leaves the right side empty.
        mRightLayout.removeAllViews();
        if (titleInfo.getRightButtons() != null) {
            for (TitleBtnInfo info : titleInfo.getRightButtons()) {
                titleButton(mRightLayout, info, false);
            }
        }
    }

    /**
     * Opens the property page of the page's device; only a device page has one.
     */
    public void devicePropertyPage() {
    }
}
