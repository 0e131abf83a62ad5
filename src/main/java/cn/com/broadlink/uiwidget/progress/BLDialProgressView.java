/*
 * Draws a circular dial of short arc ticks around the largest centred circle that fits the view,
 * with the progress percentage as text in the middle. The constructor fills the public fields from
 * XML attributes or dp defaults, and initView builds three paints from those fields. onDraw reads
 * the fields and paints every time it runs. Ticks start at the top and run clockwise, and a tick
 * uses the selected paint when its start angle falls before the progress fraction. Each setter
 * stores a value or changes a paint, then calls invalidate.
 */
package cn.com.broadlink.uiwidget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.broadlink.uiwidget.R;

/**
 * 表盘进度百分比显示，中间进度显示。
 */
public class BLDialProgressView extends View {

    //刻度高度，单位px
    public float mScaleHeight;
    //刻度进度颜色
    public int mScaleSelectColor;
    //刻度默认颜色
    public int mScaleColor;
    //刻度宽度，单位px  没有设置默认2dp
    public float mScaleWidth;
    //进度值
    public int mProgress;
    //最大进度值
    public int mMaxProgress;
    //进度显示字体大小，单位px，默认16dp
    public float mProgressTextSize;
    //进度字体颜色 默认0
    public int mProgressTextColor;
    //进度间隔，单位px，默认2dp
    public float mIntervalWidth;

    public Paint mTextPaint;
    public Paint mScalePaint;
    public Paint mScaleSelectPaint;

    /**
     * Converts a dp amount to pixels for the display density, truncated to whole pixels.
     */
    private int getDpValue(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public BLDialProgressView(Context context){
        this(context, null);
    }

    public BLDialProgressView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BLDialProgressView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);


        // Defaults when an attribute is absent: 16dp text and tick height, 2dp tick width and gap,
        // progress 50 of 100, and colour 0, which is fully transparent.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BLDialProgressView);
        mProgressTextSize = a.getDimensionPixelSize(R.styleable.BLDialProgressView_progressTextSize,getDpValue(16));
        mProgressTextColor = a.getColor(R.styleable.BLDialProgressView_progressTextColor, 0);
        mScaleHeight = a.getDimensionPixelSize(R.styleable.BLDialProgressView_scaleHeight,getDpValue(16));
        mScaleSelectColor = a.getColor(R.styleable.BLDialProgressView_scaleSelectColor, 0);
        mScaleColor = a.getColor(R.styleable.BLDialProgressView_scaleColor, 0);
        mScaleWidth = a.getDimensionPixelSize(R.styleable.BLDialProgressView_scaleWidth,getDpValue(2));
        mIntervalWidth = a.getDimensionPixelSize(R.styleable.BLDialProgressView_intervalWidth,getDpValue(2));
        mProgress = a.getInt(R.styleable.BLDialProgressView_progress,50);
        mMaxProgress= a.getInt(R.styleable.BLDialProgressView_maxProgress,100);

        a.recycle();

        // Must run after the attributes are read, because the paints copy the field values once.
        initView();

    }

    private void initView() {

        mTextPaint = new Paint();
        mTextPaint.setColor(mProgressTextColor);
        mTextPaint.setTextSize(mProgressTextSize);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Tick height is the arc's stroke width, so it sets each tick's radial thickness.
        mScaleSelectPaint = new Paint();
        mScaleSelectPaint.setStyle(Paint.Style.STROKE);
        mScaleSelectPaint.setAntiAlias(true);
        mScaleSelectPaint.setColor(mScaleSelectColor);
        mScaleSelectPaint.setStrokeWidth(mScaleHeight);

        mScalePaint = new Paint();
        mScalePaint.setStyle(Paint.Style.STROKE);
        mScalePaint.setAntiAlias(true);
        mScalePaint.setColor(mScaleColor);
        mScalePaint.setStrokeWidth(mScaleHeight);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //文字在Y轴方向居中的基线位置
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // FontMetrics.top is negative and bottom is positive, so subtracting their average centres
        // the glyph box; for height 200, top -30 and bottom 8, the baseline is 100 + 15 - 4 = 111.
        int baseLineY = (int) (getHeight() / 2 - top/2 - bottom/2);
        int dialDesignX = getWidth() / 2;
        // Integer division truncates the percentage, so 1 of 3 shows "33%".
        canvas.drawText(mProgress*100/mMaxProgress + "%",dialDesignX,baseLineY,mTextPaint);

        int height = getHeight();
        int width = getWidth();
        float radius = (height > width ? width :height)/2;
        float left = getWidth()/2-radius;
        float top1 = getHeight()/2-radius;
        // Insetting by half the stroke keeps the thick arc inside the circle instead of clipping
        // at the view edge.
        RectF rectF = new RectF(left+mScaleHeight/2, top1+mScaleHeight/2, left+radius*2-mScaleHeight/2, top1+radius*2-mScaleHeight/2);

        float mScaleWidth = this.mScaleWidth;
        float mIntervalWidth = this.mIntervalWidth;
        // The circumference is divided into pitches of tick width plus gap, and each pitch's angle
        // is split in proportion to those widths; for radius 100, width 6 and gap 6, there are
        // about 52.4 pitches, so each tick and gap spans about 3.44 degrees.
        double perimeterFCircle = radius*Math.PI*2;
        double perimeter = mScaleWidth+mIntervalWidth;

        //扫完圆周一周一共分割成多少份。
        double degreesCount = perimeterFCircle/perimeter;

        float degressScale = (float) (360.0/degreesCount*(mScaleWidth/(mScaleWidth+mIntervalWidth)));

        float degressWeight = (float) (360.0/degreesCount*(mIntervalWidth/(mScaleWidth+mIntervalWidth)));

        float degreesCurrent = 0;
        // drawArc counts 0 degrees at three o'clock, hence the -90 that starts ticks at the top;
        // the pitch count need not be whole, so the last tick may overlap the first.
        while(degreesCurrent < 360){
            // With progress 50 of 100, every tick starting before 180 degrees, the right half, is
            // selected.
            boolean isSelect = (degreesCurrent/360 < (float)mProgress/mMaxProgress);
            if(isSelect) {
                //选中刻度显示
                canvas.drawArc(rectF, degreesCurrent - 90, degressScale, false, mScaleSelectPaint);
            }else {
                canvas.drawArc(rectF, degreesCurrent - 90, degressScale, false, mScalePaint);
            }

            degreesCurrent = degreesCurrent+degressScale+degressWeight;
        }
    }

    /**
     * 进度条间隔，单位px
     * @param width
     */
    public void setIntervalWidth(float width){
        mIntervalWidth = width;
        invalidate();
    }

    /**
     * 设置刻度最大进度，默认100
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress){
        mMaxProgress = maxProgress;
        invalidate();
    }

    /**
     * 设置当前进度
     * @param progress
     */
    public void setProgress(int progress){
        mProgress = progress;
        invalidate();
    }

    /**
     * 设置进度字体颜色
     * @param color
     */
    public void setProgressTextColor(int color){
        // Changes only the paint; mProgressTextColor keeps its constructor value, as do the colour
        // fields for the other colour setters.
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置进度字体大小，单位px
     * @param size
     */
    public void setProgressTextSize(float size){
        mTextPaint.setTextSize(size);
        invalidate();
    }



    /**
     * 设置刻度默认颜色
     * @param color
     */
    public void setScaleColor(int color){
        mScalePaint.setColor(color);
        invalidate();
    }

    /**
     * 设置刻度高度，单位px
     * @param height
     */
    public void setScaleHeight(float height){
        // The field is updated as well because onDraw uses it to inset the arc bounds.
        mScaleHeight = height;
        mScaleSelectPaint.setStrokeWidth(height);
        mScalePaint.setStrokeWidth(height);
        invalidate();
    }

    /**
     * 设置刻度选择颜色
     * @param color
     */
    public void setScaleSelectColor(int color){
        mScaleSelectPaint.setColor(color);
        invalidate();
    }

    /**
     * 刻度宽度，单位px
     * @param width
     */
    public void setScaleWidth(float width){
        mScaleWidth = width;
        invalidate();
    }
}
