/*
 * Pages through a list of ready-made views. Each page is the list's own view, added to the
 * container when shown and removed when destroyed, and a page object is matched to its view by
 * identity. A null list gives no pages.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeFamilyListViewPagerAdapter extends PagerAdapter {
    public List<View> viewList;

    public HomeFamilyListViewPagerAdapter(List<View> list) {
        this.viewList = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (viewList != null) {
            return viewList.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
