/*
 * Draws a horizontal row of indicator marks, circles when the shape attribute is 0 and bars
 * otherwise, with the mark at the selected index in the selected color and the rest in the normal
 * color. Styled attributes set the count, spacing, sizes and colors once in the constructor.
 * Measuring fits the row plus padding unless the parent fixes the size. next, previous, setCount
 * and setSelection change state and call invalidate so onDraw repaints; setCount does not request
 * a new layout.
 */
package cn.com.broadlink.uiwidget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.com.broadlink.uiwidget.R;

public class FlowIndicator extends View{
	public int		mCount;
	public float	mSpace;
	public float	mRadius;
	public int	mShapeType;
	public float mPLength;
	public float mPHeight;
	public int	mNormalColor;
	public int	mSelectedColor;
	public int		mSelectedPos		= 0;
	public Paint	mPaint				= new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public FlowIndicator(Context context, AttributeSet attrs){
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		mShapeType = arr.getInteger(R.styleable.FlowIndicator_point_shape, 0);
		mCount = arr.getInteger(R.styleable.FlowIndicator_count, 4);
		// getDimension returns these defaults as given, so 9 and 18 are raw pixels, not dp.
		mSpace = arr.getDimension(R.styleable.FlowIndicator_space, 9);
		mRadius = arr.getDimension(R.styleable.FlowIndicator_point_radius, 9);
		mPLength = arr.getDimension(R.styleable.FlowIndicator_point_length, 9 * 2);
		mPHeight = arr.getDimension(R.styleable.FlowIndicator_point_height, 9 * 2);
		mNormalColor = arr.getColor(R.styleable.FlowIndicator_point_normal_color, Color.TRANSPARENT);
		mSelectedColor = arr.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xFFFFFF07);
		arr.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);
		setMeasuredDimension(w, h);
	}
	
	private int measureWidth(int widthMeasureSpec){
		int result = 0;
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		if( mode == MeasureSpec.EXACTLY){
			result = size;
		}else{
			if( mShapeType == 0 ){
				// With radius 9, count 4, space 9 and no padding this gives 9*2*4 + 3*9 = 99; the
				// added 0.5 rounds before truncation.
				result = (int)(getPaddingLeft() + getPaddingRight() + mRadius * 2 * mCount + (mCount - 1) * mSpace + 0.5f);
			}else{
				result = (int)(getPaddingLeft() + getPaddingRight() + mPLength * mCount + (mCount - 1) * mSpace + 0.5f);
			} 
			if( mode == MeasureSpec.AT_MOST){
				result = Math.min(result, size);
			}
		}
		
		return result;
	}
	
	private int measureHeight(int heightMeasureSpec){
		int result = 0;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		if( mode == MeasureSpec.EXACTLY){
			result = size;
		}else{
			if( mShapeType == 0 ){
				result = (int)( mRadius * 2 + getPaddingTop() + getPaddingBottom() + 0.5f);
			}else{
				result = (int)(mPHeight + getPaddingTop() + getPaddingBottom() + 0.5f);
			}
			if( mode == MeasureSpec.AT_MOST){
				result = Math.min(result, size);
			}
		}
		return result;
	}

	public void next(){
		// Wraps from the last index back to 0.
		if( mSelectedPos < mCount - 1){
			mSelectedPos ++;
		}else{
			mSelectedPos = 0;
		}
		invalidate();
	}
	
	public void previous(){
		if( mSelectedPos > 0 ){
			mSelectedPos --;
		}else{
			// Wraps from index 0 to the last index.
			mSelectedPos = mCount -1;
		}
		invalidate();
	}
	
	public void setCount(int n){
		mCount = n;
		invalidate();
	}
	
	public void setSelection(int n){
		// The value is stored without range checks; outside 0 to mCount-1, every mark draws in the
		// normal color.
		mSelectedPos = n;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		float cY = (getHeight()>>1);//y
		for(int i=0; i < mCount; i++){
			if( i == mSelectedPos){
				mPaint.setColor(mSelectedColor);
			}else{
				mPaint.setColor(mNormalColor);
			}
			
			if( mShapeType == 0 ){
				// Centers the row in the full width, then shifts it by the left padding only. With
				// width 120 and a row of 99, the first center lands at 10.5 + 9 = 19.5, and each
				// next one is 27 further.
				float cx  = (getWidth() - (mRadius * 2 * mCount + (mCount - 1) * mSpace ))/2 + getPaddingLeft();
				//x
				cx  += mRadius + (mRadius + mSpace + mRadius) * i;
				canvas.drawCircle( cx , cY, mRadius , mPaint);
			}else{
				
				float left  = (getWidth() - (mPLength * mCount + (mCount - 1) * mSpace ))/2 + getPaddingLeft();
				left += (mSpace + mPLength) * i;
				float top = cY -  mPHeight/2;
				float right  = left + mPLength;
				float bottom = cY + mPHeight/2;
				// The float-coordinate drawRoundRect needs API 21, so older versions get
				// square-cornered bars.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
					canvas.drawRoundRect(left, top, right, bottom, mRadius, mRadius, mPaint);
				}else{
					canvas.drawRect(left, top, right, bottom, mPaint);
				}
			}
		}
	}
}
