// Stand-in for Apache Cordova's CordovaPlugin: a native service the page calls by its registered name.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    /**
     * Set by PluginManager when the plugin is registered.
     */
    public CordovaInterface cordova;

    /**
     * Runs one action of the page; false tells the page the action is unknown.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /**
     * Whether a page at this url may use the bridge, navigate there or load it; this stand-in's host
     * lets every page it loads call the plugins.
     */
    public Boolean shouldAllowBridgeAccess(String url) {
        return null;
    }

    public Boolean shouldAllowNavigation(String url) {
        return null;
    }

    public Boolean shouldAllowRequest(String url) {
        return null;
    }
}
