/*
 * Listens for the system locale-change broadcast and restarts the app under the new language. On
 * that action it stores the phone's current language as the system language in
 * AppI18NLanguageHelper, finishes the application's screens and exits the process; any other
 * action is only logged.
 */
package cn.com.broadlink.unify.app.multi_language.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        BLLogUtils.d("LocaleChangeReceiver Action: "+intent.getAction());
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            BLLogUtils.d("LocaleChangeReceiver Language:"+ BLPhoneUtils.getLanguage());
            // The language must be saved before the exit below, because nothing in this process
            // runs after System.exit.
            AppI18NLanguageHelper.info().setSystemLanguage(BLPhoneUtils.getLanguage());
            ((UnifyApplication) BLAppUtils.getApp()).finish();
            System.exit(0);
        }
    }
}
