/*
 * Turns the Divider of each item into space and paint. getItemOffsets reserves the line widths on
 * the right and bottom of the item, and onDraw fills rectangles into that space using one shared
 * Paint recoloured for each line. Widths and paddings are in dp and are turned into pixels with
 * the screen density.
 */
package cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that asks getDivider for each item's lines, keeps room for them beside the
 * item and draws them there.
 */
public abstract class BLDividerItemDecoration extends RecyclerView.ItemDecoration {

    public float mDensity;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BLDividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public abstract Divider getDivider(int itemPosition);

    private int px(float dp) {
        // Rounds to the nearest pixel: 0.5 dp at density 3 gives 1.5 + 0.5 = 2 px.
        return (int) (dp * mDensity + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view without an
        // adapter position, and that value goes to getDivider as it is.
        Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(0, 0, divider.rightSideLine == null ? 0 : px(divider.rightSideLine.widthDp),
                divider.bottomSideLine == null ? 0 : px(divider.bottomSideLine.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Divider divider = getDivider(parent.getChildAdapterPosition(child));
            Divider.SideLine right = divider.rightSideLine;
            Divider.SideLine bottom = divider.bottomSideLine;
            if (right != null) {
                mPaint.setColor(right.color);
                // The right line runs down past the item by the bottom line's width, so the corner
                // where the two lines meet is filled. For example, a 1 dp bottom line at density 2
                // adds 2 px.
                c.drawRect(child.getRight(), child.getTop() + px(right.startPaddingDp),
                        child.getRight() + px(right.widthDp),
                        child.getBottom() + (bottom == null ? 0 : px(bottom.widthDp)) - px(right.endPaddingDp), mPaint);
            }
            if (bottom != null) {
                mPaint.setColor(bottom.color);
                // The bottom line spans only the item's width; the right line covers the corner.
                c.drawRect(child.getLeft() + px(bottom.startPaddingDp), child.getBottom(),
                        child.getRight() - px(bottom.endPaddingDp), child.getBottom() + px(bottom.widthDp), mPaint);
            }
        }
    }
}
