/*
 * Caps the scroll view's height at a maxHeight read from the MaxHeightScrollView XML attribute; 0,
 * the default, turns the cap off.
 */
package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

	public int maxHeight;
	
	public MaxHeightScrollView(Context context) {
		this(context,null);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
		maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0);
		typedArray.recycle();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(maxHeight > 0) {
			int hSize = MeasureSpec.getSize(heightMeasureSpec);
			// Only a spec larger than the cap is replaced, so a spec at or below maxHeight,
			// including a size of 0, passes through unchanged whatever its mode.
			if(hSize > maxHeight) {
				//设置允许的最大高度，仅仅是一个最大高度。实际高度根据内容去适应。
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
				return;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
