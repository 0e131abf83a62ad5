/*
 * Implements a press-twice-to-exit rule. The first exit() call shows a notice toast and opens a
 * one-second window, and a second call inside that window finishes the application.
 */
package cn.com.broadlink.unify.app.main.common;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.Timer;
import java.util.TimerTask;

public class AppExitHelper {

    public static Timer   mExitTimer;
    public static boolean mCanExit;

    public static void exit() {
        if (mCanExit) {
            UnifyApplication app = (UnifyApplication) BLAppUtils.getApp();
            app.finish();
        } else {
            mCanExit = true;
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.notice_exit_app));
            mExitTimer = new Timer();
            // After 1000 ms, the task clears the flag on the timer's own thread, which closes the
            // window.
            mExitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mCanExit = false;
                }
            }, 1000);
        }
    }

}
