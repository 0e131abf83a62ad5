/*
 * Classic pull-to-refresh layout that, once a ViewPager is attached, classifies each gesture as
 * horizontal or vertical and sends horizontal ones through dispatchTouchEventSupper instead of the
 * inherited dispatchTouchEvent. ACTION_DOWN records the start point and clears the decision,
 * ACTION_MOVE decides once travel passes the paging touch slop, and UP or CANCEL reset it. With
 * pull refresh disabled, every event takes the same route. setViewPager turns this on and sets the
 * slop.
 */
package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewConfigurationCompat;

/**
 * Pull-to-refresh layout that lets horizontal swipes pass through to an attached ViewPager.
 */
public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {

    public float startY;
    public float startX;
    /**
     * Shadows the parent's header field: initViews runs after the parent constructor has installed
     * its own header and then creates, sets and registers a second one. getHeader and the setters
     * here use only this second header.
     */
    public PtrClassicDefaultHeader mPtrClassicHeader;
    public boolean mEnablePullRefresh = true;
    public ViewPager mViewPager;
    public int mTouchSlop;
    public boolean isDeal;
    public boolean mIsHorizontalMove;

    public PtrClassicRefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a ViewPager, events skip both the classification and the mEnablePullRefresh
        // check.
        if (mViewPager == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                isDeal = false;
                mIsHorizontalMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the gesture is classified, mIsHorizontalMove is true, so moves within the
                // slop take the horizontal route; equal distances leave it undecided.
                if (!isDeal) {
                    mIsHorizontalMove = true;
                    float endY = event.getY();
                    float endX = event.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    if (distanceX != distanceY) {
                        // For slop 16, a move of 20 across and 10 down counts as horizontal, and
                        // 10 across and 20 down counts as vertical.
                        if (distanceX > mTouchSlop && distanceX > distanceY) {
                            mIsHorizontalMove = true;
                            isDeal = true;
                        } else if (distanceY > mTouchSlop) {
                            mIsHorizontalMove = false;
                            isDeal = true;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            default:
                break;
        }

        // A decided flag lasts for the rest of the gesture, because isDeal skips further checks
        // until the next DOWN.
        if (mIsHorizontalMove || !mEnablePullRefresh) {
            return dispatchTouchEventSupper(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.mEnablePullRefresh = enablePullRefresh;
    }

    /**
     * Specify the last update time by this key string
     *
     * @param key
     */
    @Override
    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Using an object to specify the last update time.
     *
     * @param object
     */
    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        if (viewPager == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Travel must exceed this paging slop before a gesture is classified.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }
}
