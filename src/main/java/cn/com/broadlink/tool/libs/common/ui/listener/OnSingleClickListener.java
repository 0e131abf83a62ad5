/*
 * Wraps a view click handler so that each accepted click runs doOnClick, then ignores further
 * clicks until a 600 ms timer, counted on an io thread, re-enables the listener on the main
 * thread.
 */
package cn.com.broadlink.tool.libs.common.ui.listener;

import android.annotation.SuppressLint;
import android.view.View;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class OnSingleClickListener implements View.OnClickListener {
    public static final int mDelay = 600;
    public boolean         mEnable = true;

    @SuppressLint("CheckResult")
    @Override
    public void onClick(final View v) {
        // Clicks that arrive while the gate is closed are dropped, not queued for later.
        if (this.mEnable) {
            this.mEnable = false;
            doOnClick(v);
            Completable.timer(mDelay, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                        @Override
                        public void run() {
                            // This runs on the main thread, the same thread where onClick reads
                            // the flag.
                            mEnable = true;
                        }
                    });
        }
    }

    public abstract void doOnClick(View v);
}
