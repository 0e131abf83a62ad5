/*
 * Shows the user's families in a drop-down popup, six per page, across a ViewPager of grids with a
 * page indicator. The popup is built on the first showPopupView call and then reused; each later
 * call toggles it, closing it when open, or refreshing its pages and opening it over the anchor
 * view. While the popup is open, the activity window is dimmed to 0.6 alpha, and the dismiss
 * listener restores it to 1. Picking a family other than the current one is passed to
 * OnFamilySwitchListener, and any pick closes the popup.
 */
package cn.com.broadlink.unify.app.main.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.ui.activity.SystemBarTintManager;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.indicator.FlowIndicator;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.HomeFamilyListGridViewAdapter;
import cn.com.broadlink.unify.app.main.adapter.HomeFamilyListViewPagerAdapter;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表
 */
public class HomeFamilyListPopupViewHelper {

    public PopupWindow mPopupWindow;
    public Activity mContext;
    public TextView mTVFamilyName;
    public FlowIndicator mFlowIndicator;
    public ViewPager mViewPager;
    public OnFamilySwitchListener mOnFamilySwitchListener;
    /**
     * Families per grid page; the page count is the family count divided by this, rounded up.
     */
    public static final int PAGE_MAX_SIZE = 6;

    public interface OnFamilySwitchListener {
        void onSwitchFamily(BLFamilyInfo familyInfo);
    }

    public HomeFamilyListPopupViewHelper(Activity activity, OnFamilySwitchListener listener) {
        this.mContext = activity;
        this.mOnFamilySwitchListener = listener;
    }

    public PopupWindow createListPopupView(boolean showIndicator) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_view_home_family_list, null);
        mTVFamilyName = ((TextView)contentView.findViewById(R.id.tv_family_name));

        mViewPager = (ViewPager)contentView.findViewById(R.id.vp_family_list);

        mFlowIndicator = (FlowIndicator)contentView.findViewById(R.id.point_view);

        mTVFamilyName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Tapping the family name header closes the popup.
                mPopupWindow.dismiss();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot on the page the user swiped to.
                mFlowIndicator.setSelection(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        return createPopupView(contentView);
    }

    private PopupWindow createPopupView(View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.anim_style_home_family_list);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touches allowed, a touch outside the popup closes it,
        // which runs the dismiss listener and undims the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消设置阴影效果
                setWindAlpha(1f);
            }
        });
        return popupWindow;
    }

    private void setWindAlpha(float alphaValue){
        //清除原来的弹框效果
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams windowManagerParams = mContext.getWindow().getAttributes();
    //设置窗口透明度
        windowManagerParams.alpha = alphaValue;
    //应用属性
        mContext.getWindow().setAttributes(windowManagerParams);
        // Resets the status bar tint to transparent after the window attributes change.
        SystemBarTintManager mTintManager = new SystemBarTintManager(mContext);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
    }

    public void showPopupView(View parent, List<BLFamilyInfo> familyList, BLFamilyInfo currentFamily) {
        showPopupView(parent, familyList, currentFamily, true);
    }

    public void showPopupView(View parent, List<BLFamilyInfo> familyList, BLFamilyInfo currentFamily, boolean showIndicator) {
        if (mPopupWindow == null) {
            mPopupWindow = createListPopupView(showIndicator);
        }

        // A call made while the popup is open closes it, so the same trigger works as a toggle.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            notifyDataSetChanged(familyList, currentFamily);
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            // The negative y offset of the anchor's visible height lifts the popup so its top
            // lines up with the anchor's top instead of its bottom.
            mPopupWindow.showAsDropDown(parent, 0, -rect.height());
            setWindAlpha(0.6f);
            mFlowIndicator.setSelection(0);
        }
    }

    private void notifyDataSetChanged(List<BLFamilyInfo> familyList, BLFamilyInfo currentFamily) {
        // Moves the current family to the front of the caller's list, which is changed in place;
        // breaking right after the edit keeps the for-each loop from using the list's iterator
        // again after the change.
        if (currentFamily != null) {
            mTVFamilyName.setText(currentFamily.getName());
            for (BLFamilyInfo familyInfo : familyList) {
                if (familyInfo.getFamilyId().equals(currentFamily.getFamilyId())) {
                    familyList.remove(familyInfo);
                    familyList.add(0, familyInfo);
                    break;
                }
            }
        }

        // 初始化视图
        List<View> viewList = new ArrayList<>();
        // For example, 7 families give ceil(7 / 6) = 2 pages and 6 give 1, while an empty list
        // gives 0 pages and an empty pager.
        int pageCount = (int)Math.ceil(1.0 * familyList.size() / PAGE_MAX_SIZE);

        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView)View.inflate(mContext, R.layout.view_home_family_list_gridview, null);
            // Every page adapter gets the full list, its page index i and the current family's id.
            HomeFamilyListGridViewAdapter deviceTypeListGridViewAdapter = new HomeFamilyListGridViewAdapter(mContext,
                    familyList, currentFamily != null ? currentFamily.getFamilyId() : null, i);
            gridView.setAdapter(deviceTypeListGridViewAdapter);
            viewList.add(gridView);
            gridView.setOnItemClickListener(new OnSingleItemClickListener() {
                @Override
                public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                    BLFamilyInfo item = ((HomeFamilyListGridViewAdapter)parent.getAdapter()).getItem(position);
                    // Reports the pick unless it is the current family; when there is no current
                    // family, any pick is reported.
                    if (currentFamily == null || !item.getFamilyId().equals(currentFamily.getFamilyId())) {
                        if (mOnFamilySwitchListener != null) {
                            mOnFamilySwitchListener.onSwitchFamily(item);
                        }
                    }
                    mPopupWindow.dismiss();
                }
            });
        }
        // The indicator appears only when there is more than one page.
        mFlowIndicator.setVisibility(pageCount <= 1 ? View.GONE : View.VISIBLE);
        mFlowIndicator.setCount(pageCount);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mViewPager.getLayoutParams();
        // More than three families gives the taller 258 dp pager, otherwise 129 dp; for example, 4
        // families get 258 dp.
        layoutParams.height = familyList.size() > 3 ? BLConvertUtils.dip2px(mContext, 258f) :
                BLConvertUtils.dip2px(mContext, 129f);
        mViewPager.setLayoutParams(layoutParams);
        // A new pager adapter each time replaces all the pages built on the previous show.
        mViewPager.setAdapter(new HomeFamilyListViewPagerAdapter(viewList));
    }
}
