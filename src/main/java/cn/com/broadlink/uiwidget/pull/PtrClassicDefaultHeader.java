/*
 * Extends ultra-ptr's classic header and restyles its built-in views in one call.
 */
package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.R;

/**
 * Classic arrow, text and spinner header, with a style hook for the app's arrow, text colour and
 * spinner.
 */
public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {

    public PtrClassicDefaultHeader(Context context) {
        super(context);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks each view up by the ultra-ptr library's ids, so it can be called at any time after
     * construction. The one colour goes to both the title and the last-update text, and the
     * drawable replaces the spinner's indeterminate drawable.
     */
    public void setStyle(int arrowResId, int textColor, Drawable progressDrawable) {
        ((ImageView) findViewById(R.id.ptr_classic_header_rotate_view)).setImageResource(arrowResId);
        ((TextView) findViewById(R.id.ptr_classic_header_rotate_view_header_title)).setTextColor(textColor);
        ((TextView) findViewById(R.id.ptr_classic_header_rotate_view_header_last_update)).setTextColor(textColor);
        ((ProgressBar) findViewById(R.id.ptr_classic_header_rotate_view_progressbar)).setIndeterminateDrawable(progressDrawable);
    }
}
