// Stand-in for Apache Cordova's plugin manager and JS bridge: page calls go to the plugin of the service name.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {

    /**
     * Name of this object in the page.
     */
    public static final String JS_BRIDGE_NAME = "_cordovaNative";

    /**
     * Page side of the bridge, put in each page once it has loaded: cordova.exec(success, error,
     * service, action, args) and the callbackFromNative that results come back through, then the
     * deviceready event.
     */
    private static final String PAGE_JS = "(function(){var calls={},next=0;window.cordova=window.cordova||{};"
            + "cordova.exec=function(ok,fail,service,action,args){var id=service+(next++);calls[id]=[ok,fail];"
            + JS_BRIDGE_NAME + ".exec(service,action,id,JSON.stringify(args||[]));};"
            + "cordova.callbackFromNative=function(id,success,message){var c=calls[id];delete calls[id];"
            + "var f=c&&c[success?0:1];if(f){f(message);}};"
            + "document.dispatchEvent(new Event('deviceready'));})();";

    private final Map<String, CordovaPlugin> mPlugins = new HashMap<>();
    private final WebView                    mWebView;
    private final CordovaInterface           mCordova;

    public PluginManager(final Activity activity, WebView webView) {
        mWebView = webView;
        mCordova = new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Context getContext() {
                return activity;
            }
        };
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.addJavascriptInterface(this, JS_BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(PAGE_JS, null);
            }
        });
    }

    public void addService(String service, CordovaPlugin plugin) {
        plugin.cordova = mCordova;
        mPlugins.put(service, plugin);
    }

    /**
     * Called by the page, on the web view's bridge thread, as Cordova runs plugins.
     */
    @JavascriptInterface
    public void exec(String service, String action, String callbackId, String argsJson) {
        CallbackContext callbackContext = new CallbackContext(callbackId, mWebView);
        CordovaPlugin plugin = mPlugins.get(service);
        try {
            if (plugin == null || !plugin.execute(action, new JSONArray(argsJson), callbackContext)) {
                callbackContext.error("Invalid action: " + service + "." + action);
            }
        } catch (JSONException e) {
            callbackContext.error(e.toString());
        }
    }
}
