/*
 * Gives empty bodies for the four onParamCallback overloads, so a subclass writes only the ones it
 * needs plus any other OnDeviceStatusListener methods not given here.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import android.text.SpannableStringBuilder;

public abstract class SimpleDeviceListener implements OnDeviceStatusListener {
    @Override
    public void onParamCallback(String... params) {

    }

    @Override
    public void onParamCallback(Object... params) {

    }

    @Override
    public void onParamCallback(Integer... params) {

    }

    @Override
    public void onParamCallback(SpannableStringBuilder stringBuilder) {

    }
}
