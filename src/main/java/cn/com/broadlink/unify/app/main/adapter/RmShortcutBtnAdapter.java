/*
 * Binds shortcut buttons for a remote-control grid. Blank slots keep their space but hide all
 * their views. Configured shortcuts take their label and icon from files on disk, choosing a
 * localized label and icon folder for the phone language and for day or night mode. All other
 * buttons use resource ids, with different icons for the selected, learned and unlearned states.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.List;

public class RmShortcutBtnAdapter extends BLBaseRecyclerAdapter<RmShortcutBtnInfo> {

    public static final String TAG = "RmShortcutBtnAdapter";

    public RmShortcutBtnAdapter(List<RmShortcutBtnInfo> dataList) {
        super(dataList, R.layout.item_rm_shortcut_btn);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RmShortcutBtnInfo item = getItem(position);
        ImageView ivBtn = holder.itemView.findViewById(R.id.iv_function);
        // INVISIBLE rather than GONE, so a blank slot still takes up its cell and the grid layout
        // is kept.
        if (item.isEmpty) {
            holder.setVisible(R.id.fl_bg, View.INVISIBLE);
            holder.setVisible(R.id.tv_name, View.INVISIBLE);
            holder.setVisible(R.id.iv_function, View.INVISIBLE);
        } else {
            holder.setVisible(R.id.fl_bg, View.VISIBLE);
            holder.setVisible(R.id.tv_name, View.VISIBLE);
            holder.setVisible(R.id.iv_function, View.VISIBLE);
            if (item.mShortcutConfig != null) {
                boolean isNight = BLNightModeManger.getInstance().isNightModeOpen(ivBtn.getContext());
                String language = BLPhoneUtils.getLanguage();
                // The language with hyphens removed is the second lookup key; for example, zh-cn
                // becomes zhcn.
                String language1 = language.replaceAll("-", "");
                BLLogUtils.d(TAG, "isNight -> " + isNight + " , language -> " + language);

                String mIconDayFilepath = item.mIconDayFilepath;
                String mIconNightFilepath = item.mIconNightFilepath;
                String name = item.mShortcutConfig.getName();
                String icon = item.mShortcutConfig.getIcon();
                JSONObject mIntlJsonObj = item.mIntlJsonObj;
                // Fallback icon file: the day or night folder joined with the icon name. It is
                // used when no language matches and as the error image for localized icons.
                String defaultFilePath = (isNight ? mIconNightFilepath : mIconDayFilepath) + File.separator + icon;

                if (mIntlJsonObj == null){//默认
                    holder.setText(R.id.tv_name, name);
                    GlideApp.with(ivBtn).load(new File(defaultFilePath))
                            .placeholder(R.mipmap.icon_homepage_equ)
                            .into(ivBtn);
                } else {
                    // Key choice: the exact language first, then the hyphen-free form, then zh or
                    // zh-cn for any language containing zh, with zh-cn winning when both exist.
                    // For example, zh-tw with keys zh and zh-cn matches neither zh-tw nor zhtw, so
                    // zh-cn is used.
                    String languageTemp = null;
                    if (mIntlJsonObj.containsKey(language)){
                        languageTemp = language;
                    } else {
                        if (mIntlJsonObj.containsKey(language1)) {
                            languageTemp = language1;
                        } else {
                            if (mIntlJsonObj.containsKey("zh") && language.contains("zh")) {
                                languageTemp = "zh";
                            }
                            if (mIntlJsonObj.containsKey("zh-cn") && language.contains("zh")) {
                                languageTemp = "zh-cn";
                            }
                        }
                    }

                    if (TextUtils.isEmpty(languageTemp)) { //默认
                        holder.setText(R.id.tv_name, name);
                        GlideApp.with(ivBtn).load(new File(defaultFilePath))
                                .placeholder(R.mipmap.icon_homepage_equ)
                                .into(ivBtn);
                    } else {
                        JSONObject jsonObject = mIntlJsonObj.getJSONObject(languageTemp);
                        if (jsonObject != null) {
                            // The localized object maps the shortcut's default name to its
                            // translated text. Icons sit in a per-language subfolder, and if that
                            // file fails to load, the default file is shown instead.
                            holder.setText(R.id.tv_name, jsonObject.getString(name));
                            String intlPath = (isNight ? mIconNightFilepath : mIconDayFilepath) + File.separator + languageTemp + File.separator + icon;
                            GlideApp.with(ivBtn).load(new File(intlPath))
                                    .error(GlideApp.with(ivBtn).load(new File(defaultFilePath)))
                                    .placeholder(R.mipmap.icon_homepage_equ)
                                    .into(ivBtn);
                        }
                    }
                }
            } else {

                // Built-in buttons: the selected state takes priority; otherwise learned buttons
                // show their normal icon and unlearned buttons the unlearned icon.
                holder.setText(R.id.tv_name, BLMultiResourceFactory.text(item.getNameResId()));
                if (item.isSelect()) {
                    holder.setImageResource(R.id.iv_function, item.getSelectIcon());
                } else {
                    holder.setImageResource(R.id.iv_function, item.isLearn() ? item.getIconResId() : item.getUnLearnIcon());
                }
            }
        }
    }
}
