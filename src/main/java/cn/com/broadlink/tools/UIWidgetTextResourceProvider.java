/*
 * Process-wide text lookup for UI widgets: an optional TextProvider, set through the singleton, is
 * asked first, and the app's string resources serve as the fallback.
 */
package cn.com.broadlink.tools;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

public class UIWidgetTextResourceProvider {

    public static UIWidgetTextResourceProvider mInstance = null;

    public TextProvider mTextProvider;

    public static UIWidgetTextResourceProvider getInstance() {

        if (mInstance == null) {
            synchronized (UIWidgetTextResourceProvider.class) {
                if (mInstance == null) {
                    mInstance = new UIWidgetTextResourceProvider();
                }
            }
        }
        return mInstance;
    }

    public String getText(int resId, Object... args) {
        String s = null;
        if (mTextProvider != null) {
            s = mTextProvider.text(resId, args);
        }

        // A null or empty provider result falls back to resources; for example, a provider
        // returning "" yields the resource string. Args are applied with String.format only on
        // this path and only when non-empty, while the provider receives them unformatted.
        if (TextUtils.isEmpty(s)) {
            s = BLAppUtils.getApp().getResources().getString(resId);

            if (args != null && args.length != 0) {
                s = String.format(s, args);
            }
        }
        return s;
    }

    public void setTextProvider(TextProvider provider) {
        mTextProvider = provider;
    }

    public interface TextProvider {

        String text(int resId, Object... args);
    }
}
