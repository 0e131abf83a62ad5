/*
 * A list footer that shows a status line for each load-more state a LoadMoreContainer reports.
 * setupViews runs in every constructor, so the text view exists before any callback. Each callback
 * sets the text from the UIWidgetTextResourceProvider singleton, and most of them also set the
 * footer's visibility.
 */
package cn.com.broadlink.uiwidget.pull.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tools.UIWidgetTextResourceProvider;
import cn.com.broadlink.uiwidget.R;

public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {

    public TextView mTextView;

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        // Inflating with this as the root attaches the layout's views as children of this
        // RelativeLayout, so the findViewById on the next line searches them.
        LayoutInflater.from(getContext()).inflate(R.layout.ptr_load_more_default_footer, this);
        mTextView = (TextView) findViewById(R.id.cube_views_load_more_default_footer_text_view);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // When more data exists the footer is hidden. Otherwise it shows one of two texts: an
        // empty-data message when empty is true, or an end-of-list message.
        if (!hasMore) {
            setVisibility(View.VISIBLE);
            if (empty) {
                mTextView.setText(UIWidgetTextResourceProvider.getInstance()
                        .getText(R.string.common_general_data_empty));
            } else {
                mTextView.setText(UIWidgetTextResourceProvider.getInstance()
                        .getText(R.string.common_in_the_end));
            }
        } else {
            // INVISIBLE rather than GONE, so the footer keeps its space in the layout while
            // hidden.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        mTextView.setText(UIWidgetTextResourceProvider.getInstance()
                .getText(R.string.common_general_load_more_by_click));
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        this.setVisibility(View.VISIBLE);
        mTextView.setText(UIWidgetTextResourceProvider.getInstance()
                .getText(R.string.common_loading));
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // Only the text changes here; visibility stays as the previous callback left it.
        mTextView.setText(UIWidgetTextResourceProvider.getInstance()
                .getText(R.string.common_general_load_failure_retry));
    }
}
