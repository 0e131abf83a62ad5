/*
 * A single shared helper with no state that, after sign-in, replaces the whole task with the home
 * page so that no signed-out screen stays behind it.
 */
package cn.com.broadlink.unify.app.account.common;

import android.app.Activity;
import android.content.Intent;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

/**
 * What follows a successful sign-in: the home page opens in a fresh task and the sign-in page
 * closes.
 */
public class AccountLoginSucceededTool {

    public static volatile AccountLoginSucceededTool mInstance;

    public static AccountLoginSucceededTool getInstance() {
        if (mInstance == null) {
            synchronized (AccountLoginSucceededTool.class) {
                if (mInstance == null) {
                    mInstance = new AccountLoginSucceededTool();
                }
            }
        }
        return mInstance;
    }

    public void toHomePage(Activity activity) {
        Intent intent = new Intent(activity, HomepageActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the old task, so pressing back
        // on the home page cannot return to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
