// Stand-in for Apache Cordova's CallbackContext: sends a plugin's result to the page's callback of one call.
package org.apache.cordova;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Arrays;

public class CallbackContext {

    private final String  mCallbackId;
    private final WebView mWebView;

    public CallbackContext(String callbackId, WebView webView) {
        mCallbackId = callbackId;
        mWebView = webView;
    }

    public void success() {
        send(true, "undefined");
    }

    public void success(String message) {
        send(true, JSONObject.quote(message));
    }

    /**
     * The page gets the bytes as an ArrayBuffer.
     */
    public void success(byte[] message) {
        send(true, "new Uint8Array(" + Arrays.toString(message) + ").buffer");
    }

    public void error(String message) {
        send(false, JSONObject.quote(message));
    }

    /**
     * Plugins answer from any thread; the script runs on the web view's thread.
     */
    private void send(boolean success, String messageJs) {
        final String script = "cordova.callbackFromNative(" + JSONObject.quote(mCallbackId) + "," + success + "," + messageJs + ");";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }
}
