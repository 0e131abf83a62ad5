/*
 * Applies the same click gate to adapter-view item clicks. The first item click closes mEnable and
 * runs doOnClick with the parent, view, position and id, and a 500 ms timer reopens the gate on
 * the main thread. Taps on any item of the same list inside that window are ignored.
 */
package cn.com.broadlink.tool.libs.common.ui.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class OnSingleItemClickListener implements AdapterView.OnItemClickListener {
    public static final int mDelay  = 500;
    public boolean          mEnable = true;

    public abstract void doOnClick(AdapterView<?> parent, View v, int position, long id);

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(AdapterView<?> parent, final View v, final int position, final long id) {
        if (this.mEnable) {
            this.mEnable = false;
            doOnClick(parent, v, position, id);
            // The returned subscription is not kept, which is what the CheckResult suppression
            // covers, so a started timer cannot be cancelled.
            Completable.timer(mDelay, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                        @Override
                        public void run() {
                            mEnable = true;
                        }
                    });
        }
    }
}
