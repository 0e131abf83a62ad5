/*
 * Shows a progress number by formatting the view's starting text with the current value. In auto
 * mode a timer counts from 1 up to mMax, one step every mTimeOut * 1000 / mMax milliseconds, so
 * the defaults reach 100 after about 100 seconds. The timer starts on attach and when the view
 * becomes visible, and stops on detach, on GONE, at mMax, or when setLoadingStr turns auto mode
 * off.
 */
package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 类描述：文本进度指示控件
 *
 */
public class ProgressTextView extends AppCompatTextView {

    public boolean mAutoMode = false;

    public int mMax = 100;

    public String mLoadingFormatStr;

    /**
     * 超时值：s
     */
    public int mTimeOut = 100;

    /**
     * 计时器周期： ms
     */
    public long mTimerPeriod = 1000;

    /**
     * 当前进度
     */
    public int mCurtProgress = 0;

    public Disposable mDisposable;

    public ProgressTextView(Context context) {
        super(context);
        init();
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructors read attributes; the one-argument constructor keeps the field
        // defaults.
        getAttrs(context, attrs);
        init();
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttrs(context, attrs);
        init();
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView);
        mAutoMode = typedArray.getBoolean(R.styleable.ProgressTextView_autoMode,
                false);
        mMax = typedArray.getInt(R.styleable.ProgressTextView_max, 100);
        mTimeOut = typedArray.getInt(R.styleable.ProgressTextView_timeout, 100);
        typedArray.recycle();
    }

    private void init() {
        // The period is derived after getAttrs so it uses the attribute values; e.g. timeout 60
        // and max 120 give 500 ms.
        mLoadingFormatStr = this.getText().toString();
        mTimerPeriod = (long) (mTimeOut * 1000f / mMax);
    }

    private void startInterval() {
        // Disposing any running timer first keeps attach and a visibility change from running two
        // timers at once.
        stopInterval();

        if(mAutoMode){
            mCurtProgress = 0;
            // The interval fires at once and then every mTimerPeriod ms; each tick posts
            // setProgress to the view so the text changes on the UI thread, and with progress
            // reset to 0 the first value shown is 1.
            mDisposable = Observable.interval(0, mTimerPeriod, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long aLong) {
                    final int progress = mCurtProgress + 1;
                    ProgressTextView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            setProgress(progress);
                        }
                    });

                    // The posted setProgress(mMax) still runs after disposal, so the last text
                    // shows the maximum.
                    if (progress >= mMax) {
                        if(mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }
                }
            });
        }
    }

    private void stopInterval(){
        if(mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startInterval();
    }

    /**
     * Called when the View is detached from a window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopInterval();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        BLLogUtils.i("ProgressTextView visibility:" + visibility);
        // INVISIBLE matches neither branch, so the timer keeps its current state.
        if(View.GONE == visibility){
            stopInterval();
        }else if(visibility == View.VISIBLE){
            startInterval();
        }
    }

    public void setLoadingFormatStr(String loadingStr){
        // Takes effect at the next setProgress call; the current text is not reformatted.
        mLoadingFormatStr = loadingStr;
    }

    public void setLoadingStr(String loadingStr) {
        this.setText(loadingStr);
        // Clearing auto mode also stops later attach or visibility events from restarting the
        // timer.
        mAutoMode = false;
        stopInterval();
    }

    public void setProgress(int progress){
        this.mCurtProgress = progress;
        setText(String.format(mLoadingFormatStr, progress));
        BLLogUtils.i("ProgressTextView progress:" + progress);
    }

}
