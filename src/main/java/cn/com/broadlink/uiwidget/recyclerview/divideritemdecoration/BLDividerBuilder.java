/*
 * Collects an optional right line and an optional bottom line and hands them to a new Divider on
 * create.
 */
package cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration;

/**
 * Builds the Divider of one item; a side that is not set, or set with isHave false, has no line.
 */
public class BLDividerBuilder {

    public Divider.SideLine mRightSideLine;
    public Divider.SideLine mBottomSideLine;

    public BLDividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        // Passing isHave false clears any line set earlier for that side, so the builder can be
        // reused.
        mRightSideLine = isHave ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public BLDividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mBottomSideLine = isHave ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Divider create() {
        // Each call makes a new Divider, but all of them share the same SideLine objects.
        return new Divider(mRightSideLine, mBottomSideLine);
    }
}
