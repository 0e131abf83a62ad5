package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 类描述：带滑动监听的ScrollView
 * 
 * void onScrollChanged(int l,int t,int oldl,int oldt) ：主要是监听滑动滚动的距离
 * 
 */
public class MonitorScrollView extends ScrollView {
	
	/**ScrollView位置-中间*/
	public static final int POSITION_MIDDLE = 0;
	
	/**ScrollView位置-顶部*/
	public static final int POSITION_TOP	= 1;

	/**ScrollView位置-底部*/
	public static final int POSITION_BOTTOM	= 2;
	
	/**
	 * _calCount is not read or written by this class.
	 */
	public int _calCount;
	
	public OnScrollListener mOnScrollListener;

	public MonitorScrollView(Context context){
		super(context);
	}

	public MonitorScrollView(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	public MonitorScrollView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}
	

	/**
	 * Called when the scroll position of this view changes.
	 * @param l Current horizontal scroll origin.  
	 * @param t Current vertical scroll origin.
	 * @param oldl Previous horizontal scroll origin.
	 * @param oldt Previous vertical scroll origin.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Assumes exactly one child, as ScrollView requires; with no child this throws
		// NullPointerException.
		View scrollView = MonitorScrollView.this.getChildAt(0);
		int scrollViewHeight = this.getHeight();
        int curYOffset = this.getScrollY();
		
        final int position;
        // Bottom is tested first, so when the content is no taller than the view, offset 0 reports
        // BOTTOM rather than TOP.
        if(scrollViewHeight + curYOffset == scrollView.getHeight()){
        	position = POSITION_BOTTOM;
        }else if(curYOffset == 0 ){
        	position = POSITION_TOP;
        }else{
        	position = POSITION_MIDDLE;
        }

        if(mOnScrollListener != null){
        	mOnScrollListener.onScrollPosition(position);
        	mOnScrollListener.onScrollTopOffset(curYOffset);
        	// Remaining scroll distance, e.g. content 1500, view 600, offset 400 gives 500.
        	mOnScrollListener.onScrollBottomOffset(scrollView.getHeight() - this.getHeight() - curYOffset);
        }
	}
		

	/**
	 * 设置滚动接口
	 * 
	 * @param onScrollListener
	 */
	public void setOnScrollViewScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	/**
	 * 类描述：滑动的时候的一个监听
	 * 
	 */
	public static abstract class OnScrollListener {
		/**
		 * 当前滑动的位置
		 * 
		 * @param position
		 */
        public void onScrollPosition(int position){};
        
        /**
         * 当前距离ScrollView顶部的距离
         * @param height
         */
        public void onScrollTopOffset(int height){};
        
        /**
         * 当前距离ScrollView底部的距离
         * @param height
         */
        public void onScrollBottomOffset(int height){};
    }
}
