/*
 * Shows a fixed list of prebuilt views as ViewPager pages: each page's key object is the view
 * itself, so instantiateItem attaches the view at a position, isViewFromObject matches by identity
 * and destroyItem detaches it again.
 */
package cn.com.broadlink.unify.app.camera.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends PagerAdapter {

    public List<View> mViews;

    public CommonPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view must not still have a parent here, since addView rejects a child already
        // attached to another container.
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
