/*
 * Lays out children in rows from left to right, starting a new row when the next child, with its
 * horizontal margins, would pass the available width. While measuring, compute places every child
 * and stores its bounds as a Rect in the child's tag, and onLayout only reads those tags back, so
 * a measure pass must come before each layout. onMeasure measures the children first because
 * compute uses their measured sizes, then picks its own size from the spec modes and compute's
 * totals.
 */
package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get margin-aware params, which compute depends on when it casts each child's
        // params to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * The limit already excludes right padding while left starts at left padding; e.g. width 300
     * with 10 padding on each side gives a limit of 290, so children 100 wide fill x 10-110 and
     * 110-210, and a third wraps because 210 + 100 > 290.
     */
    private Map<String, Integer> compute(int limitWidth) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        boolean isOneLine = true;

        int lineMaxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            int itemViewWidth = itemView.getMeasuredWidth();

            int itemViewHeight = itemView.getMeasuredHeight();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) itemView.getLayoutParams();
            itemViewWidth += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            itemViewHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            if (left + itemViewWidth > limitWidth) {
                isOneLine = false;

                // The very first child, if wider than the limit, also takes this branch; with
                // lineMaxHeight still 0 it stays on the top row and only clears isOneLine.
                top += lineMaxHeight;
                left = getPaddingLeft();
                lineMaxHeight = itemViewHeight;
            }

            // Taken after the wrap check, so a wrapping child's height counts only toward its new row.
            lineMaxHeight = Math.max(lineMaxHeight, itemViewHeight);

            left += itemViewWidth;

            // Bounds exclude margins: with left and right margins of 5 and measured width 90, a
            // child whose slot spans x 10-110 gets left 15 and right 105.
            itemView.setTag(new Rect(left - itemViewWidth + marginLayoutParams.leftMargin, top + marginLayoutParams.topMargin, left
                            - marginLayoutParams.rightMargin, top + itemViewHeight - marginLayoutParams.bottomMargin));
        }


        Map<String, Integer> map = new HashMap<String, Integer>();
        // A single row reports the used width, left padding plus all child widths, without right
        // padding; after any wrap the full limit is reported.
        if (isOneLine) {
            map.put("allChildWidth", left);
        } else {
            map.put("allChildWidth", limitWidth);
        }
        // Adds the last row's height, which no wrap has added yet.
        top += lineMaxHeight;
        map.put("allChildHeight", top + getPaddingBottom());
        return map;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int selfMeasureWidth = 0;
        int selfMeasureHeight = 0;

        int selfPaddingWidth = getPaddingRight();

        final int selfAcceptWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int selfAcceptWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int selfAcceptHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int selfAcceptHeight = MeasureSpec.getSize(heightMeasureSpec);

        Map<String, Integer> map = compute(selfAcceptWidth - selfPaddingWidth);

        // For width, UNSPECIFIED matches neither case and leaves the size at 0; its spec size is
        // also passed to compute as the wrap limit.
        switch (selfAcceptWidthMode) {
            case MeasureSpec.EXACTLY:
                selfMeasureWidth = selfAcceptWidth;
                break;
            case MeasureSpec.AT_MOST:
                selfMeasureWidth = map.get("allChildWidth");
                break;
        }
        switch (selfAcceptHeightMode) {
            case MeasureSpec.EXACTLY:
                selfMeasureHeight = selfAcceptHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                selfMeasureHeight = map.get("allChildHeight");
                break;
        }

        setMeasuredDimension(selfMeasureWidth, selfMeasureHeight);
    }

}
