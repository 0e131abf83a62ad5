/*
 * Plain holder with public fields for the two optional side lines that BLDividerItemDecoration
 * reads for each item.
 */
package cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration;

/**
 * The lines drawn on the right and bottom sides of one item; a side without a line is null.
 */
public class Divider {

    public SideLine rightSideLine;
    public SideLine bottomSideLine;

    public Divider(SideLine rightSideLine, SideLine bottomSideLine) {
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    /**
     * Sizes are in dp; the paddings shorten the line at its start (left or top) and end.
     */
    public static class SideLine {
        /**
         * A colour int, passed straight to Paint.setColor.
         */
        public int   color;
        public float widthDp;
        /**
         * Moves the line's start inwards: down from the top for the right line, and right from the
         * left for the bottom line.
         */
        public float startPaddingDp;
        public float endPaddingDp;

        public SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
