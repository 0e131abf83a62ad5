/*
 * Inflates its row layout straight into itself and keeps the name, value and arrow views; each
 * setter writes to one of them.
 */
package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Settings row: a name on the left, a value and an arrow on the right. setText and setHint let
 * BLViewTextInjectUtils fill the name and the value's hint.
 */
public class BLSingleItemView extends FrameLayout {

    public TextView mNameView;
    public TextView mValueView;
    public View     mArrowView;

    public BLSingleItemView(Context context) {
        this(context, null);
    }

    public BLSingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as the root, the layout's children are added to it directly, and the
        // three ids below have to exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_bl_single_item_view, this);
        mNameView = (TextView) findViewById(R.id.tv_bl_single_item_name);
        mValueView = (TextView) findViewById(R.id.tv_bl_single_item_value);
        mArrowView = findViewById(R.id.iv_bl_single_item_arrow);
    }

    public void setText(String text) {
        mNameView.setText(text);
    }

    public void setHint(String hint) {
        mValueView.setHint(hint);
    }

    public String getValue() {
        // Gives the value text only, so a row that shows just its hint returns an empty string.
        return mValueView.getText().toString();
    }

    public void setValue(String value) {
        mValueView.setText(value);
    }

    public void setRightArrowVisibility(boolean visible) {
        mArrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The boolean overload calls View.setVisibility(int), not itself; false gives GONE, so the row
     * takes no space.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
