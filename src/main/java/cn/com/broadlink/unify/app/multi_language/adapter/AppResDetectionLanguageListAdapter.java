/*
 * Binds language entries into rows of the detection-language layout, and appends a localized
 * current-language marker to the name in row 0 only.
 */
package cn.com.broadlink.unify.app.multi_language.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.List;

public class AppResDetectionLanguageListAdapter extends BLBaseRecyclerAdapter<AppResLanguageInfo> {

    public String mLanguage;

    public AppResDetectionLanguageListAdapter(List<AppResLanguageInfo> datas) {
        super(datas, R.layout.item_app_i18n_detection_language_list);
    }

    /**
     * Stores the language and calls notifyDataSetChanged so every visible row rebinds.
     */
    public void setCurrentLanguage(String language) {
        mLanguage = language;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder viewHolder, int position) {
        // The marker depends only on position, so the caller must pass the list with the current
        // language already first, as sortLanguageList in AppResourceDownloadPresenter arranges.
        super.onBindViewHolder(viewHolder, position);
        // The first entry is the current language and gets a marker suffix
        viewHolder.setText(R.id.tv_language,
                getItem(position).getName() + (position == 0 ? BLMultiResourceFactory.text(R.string.current_content) : ""));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
