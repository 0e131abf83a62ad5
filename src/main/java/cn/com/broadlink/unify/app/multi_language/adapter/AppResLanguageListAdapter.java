/*
 * Shows the language choices with a check mark on the selected one. Row 0 is the follow-system
 * entry and shows a localized default label instead of its own name. The selection is kept in two
 * fields, a follow-system flag and a language code, which setSelectLanguage sets together.
 * getSelectedLanguage and onBindViewHolder read both fields to find or mark the chosen row.
 */
package cn.com.broadlink.unify.app.multi_language.adapter;

import android.text.TextUtils;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.List;

public class AppResLanguageListAdapter extends BLBaseRecyclerAdapter<AppResLanguageInfo> {

    public boolean mFollowSystem;

    public String  mLanguage;

    public AppResLanguageListAdapter(List<AppResLanguageInfo> datas) {
        super(datas, R.layout.item_app_i18n_language_list);
    }

    /**
     * In follow-system mode it returns row 0, so the list must hold at least one entry. Otherwise
     * it returns the first row whose code equals mLanguage, or null when no row matches.
     */
    public AppResLanguageInfo getSelectedLanguage(){
        AppResLanguageInfo infoSelected = null;
        if(mFollowSystem){
            // The first entry stands for "follow system"
            infoSelected = mBeans.get(0);
        } else {
            for (AppResLanguageInfo listInfo : mBeans) {
                // Two nulls count as equal, so a null mLanguage matches an entry with no code set,
                // such as the follow-system entry that II18nLanguageListPresenter adds with only a
                // name.
                if (mLanguage == null && listInfo.getLanguage() == null || mLanguage != null && mLanguage.equals(listInfo.getLanguage())) {
                    infoSelected = listInfo;
                    break;
                }
            }
        }
        return infoSelected;
    }

    public void setSelectLanguage(boolean followSystem, String language) {
        this.mFollowSystem = followSystem;
        this.mLanguage = language;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.setText(R.id.tv_language, position == 0 ? BLMultiResourceFactory.text(R.string.setting_language_default)
                : getItem(position).getName());

        // The check mark goes on row 0 in follow-system mode, otherwise on each row whose code
        // equals a non-empty mLanguage. With follow-system off and an empty language, no row is
        // marked.
        viewHolder.setVisible(R.id.iv_selected, mFollowSystem && position == 0 || !mFollowSystem && !TextUtils.isEmpty(mLanguage) && mLanguage.equals(getItem(position).getLanguage()));
        // Only the last row hides its divider.
        viewHolder.setVisible(R.id.divid_view, position != getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
