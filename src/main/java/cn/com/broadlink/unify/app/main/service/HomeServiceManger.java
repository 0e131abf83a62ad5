/*
 * Process-wide registry that the timer service uses to fan out lifecycle calls and periodic ticks
 * to IHomeService instances. Services register and unregister at any time in a synchronized list.
 * On each tick, execute calls timerSchedule on every service whose isStop returns false. onCreate
 * and onDestroy forward the service's context to all registered entries.
 */
package cn.com.broadlink.unify.app.main.service;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeServiceManger {

    public static volatile HomeServiceManger mInstance;

    public List<IHomeService> mIHomeServer = Collections.synchronizedList(new ArrayList<IHomeService>());

    public static HomeServiceManger getInstance(){
        // Double-checked locking on the volatile field creates only one instance, even when first
        // called from several threads.
        if (mInstance == null) {
            synchronized (HomeServiceManger.class) {
                if (mInstance == null) {
                    mInstance = new HomeServiceManger();
                }
            }
        }
        return mInstance;
    }

    public void execute(){

        // The catch sits outside the loop, so an exception in one service skips the remaining
        // services for that tick; they run again on the next tick.
        try {
            for ( IHomeService iHomeService : mIHomeServer ){
                if (!iHomeService.isStop()) {
                    iHomeService.timerSchedule();
                }
            }
        }catch (Exception e){
            BLLogUtils.e("HomeServiceManger", e.getMessage(), e);
        }

    }

    public void register(IHomeService iHomeService) {
        mIHomeServer.add(iHomeService);
    }

    public void unregister(IHomeService iHomeService) {
        mIHomeServer.remove(iHomeService);
    }

    public void onCreate(Context context) {
        for ( IHomeService iHomeService : mIHomeServer ){
            iHomeService.onCreate(context);
        }
    }

    public void onDestroy(Context context) {
        for ( IHomeService iHomeService : mIHomeServer ){
            iHomeService.onDestroy(context);
        }
    }
}
