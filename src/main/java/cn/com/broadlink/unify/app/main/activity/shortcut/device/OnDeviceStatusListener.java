/*
 * Callbacks that report the start and end of loading, refreshed button data, and extra display
 * values such as styled status text.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import android.text.SpannableStringBuilder;

/**
 * Device状态更新监听
 **/
public interface OnDeviceStatusListener {

    void onLoading();

    void onLoadingComplete();

    void onDataChange();

    void onParamCallback(String... params);

    void onParamCallback(Object... params);

    void onParamCallback(Integer... params);

    void onParamCallback(SpannableStringBuilder stringBuilder);
}
