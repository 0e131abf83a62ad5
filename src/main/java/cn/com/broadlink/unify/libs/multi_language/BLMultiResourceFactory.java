/*
 * Resolves Android resource ids to localized strings and images. It prefers values from the
 * downloaded language pack held by AppI18NResourceServicer and falls back to the app's bundled
 * resources. Lookup is by resource entry name, so a pack entry must use the same name as the
 * bundled resource.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

public class BLMultiResourceFactory {

    /**
     * A key of 0 yields "". Arguments are applied only when some are passed. If formatting throws,
     * the error is logged and the unformatted text is returned, so "%d items" with "x" comes back
     * as "%d items".
     */
    public static String text(int textKey, Object... strings) {
        String text = "";
        if (textKey != 0) {
            text = multiLangStr(textKey);
            if (strings == null) {
                return text;
            }
            try {
                if (strings.length != 0) {
                    text = String.format(text, strings);
                }
                return text;
            } catch (Exception e) {
                BLLogUtils.e("BLMultiResourceFactory", e.getMessage(), e);
            }
        }
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        return text;
    }

    public static String multiLangStr(int textKey) {
        String textKeyStr = BLAppUtils.getApp().getResources().getResourceEntryName(textKey);
        BLLogUtils.d("BLMultiResourceFactory", "textKey:" + textKeyStr);

        String text = AppI18NResourceServicer.getInstance().multiLangStr(textKeyStr);
        if (text == null) {
            try {
                text = BLAppUtils.getApp().getResources().getString(textKey);
            } catch (Exception e) {
                e.printStackTrace();
                BLLogUtils.e("BLMultiResourceFactory", e.getMessage(), e);
            }
        }
        return text;
    }

    public static void img(Context context, int imgKey, ImageView imageView) {
        String imgKeyStr = BLAppUtils.getApp().getResources().getResourceEntryName(imgKey);
        BLLogUtils.d("BLMultiResourceFactory", "imgKey:" + imgKeyStr);

        String imgUrl = AppI18NResourceServicer.getInstance().multiLangStr(imgKeyStr);
        // A pack value is handed to Glide as the image source; otherwise the bundled drawable id
        // is loaded.
        if (imgUrl != null) {
            GlideApp.with(context).load(imgUrl).into(imageView);
        } else {
            GlideApp.with(context).load(imgKey).into(imageView);
        }
    }
}
