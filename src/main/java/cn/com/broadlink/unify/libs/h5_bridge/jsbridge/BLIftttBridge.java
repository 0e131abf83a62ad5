/*
 * Passes IFTTT scene commands and trigger selections from the web page to the activity that hosts
 * it. execute looks at the action string and hands the first call argument, as a string, to the
 * activity through IDeviceH5JsBridger. The activity must implement that interface, or the cast
 * throws ClassCastException.
 */
package cn.com.broadlink.unify.libs.h5_bridge.jsbridge;

import cn.com.broadlink.unify.libs.h5_bridge.IDeviceH5JsBridger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class BLIftttBridge extends CordovaPlugin {

    public static final String SAVE_SENE_CMDS     = "saveSceneCmds";
    public static final String SAVE_IFTTT_TRIGGER = "saveIfttt";


    private void saveIftttCmds(String param) {
        IDeviceH5JsBridger h5JsBridger = ((IDeviceH5JsBridger) cordova.getActivity());
        h5JsBridger.deviceIftttParamSelected(param);
    }

    private void saveIftttTrigger(String param) {
        IDeviceH5JsBridger h5JsBridger = ((IDeviceH5JsBridger) cordova.getActivity());
        h5JsBridger.deviceIftttTriggerSelected(param);
    }

    @Override
    public boolean execute(String action, JSONArray params, CallbackContext callbackContext) throws JSONException {
        if (action == null) {
            return false;
        }

        switch (action) {
            case SAVE_SENE_CMDS: {
                saveIftttCmds(params.getString(0));
                break;
            }
            case SAVE_IFTTT_TRIGGER: {
                saveIftttTrigger(params.getString(0));
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        return Boolean.TRUE;
    }
}
