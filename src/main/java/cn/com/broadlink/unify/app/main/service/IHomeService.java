package cn.com.broadlink.unify.app.main.service;

import android.content.Context;

/**
 * Hooks that HomeServiceManger calls for lifecycle events and timer ticks.
 */
public interface IHomeService {
    boolean isStop();
    void timerSchedule();
    void onCreate(Context context);
    void onDestroy(Context context);
}
