/*
 * Turns Chinese text into toneless pinyin with no spaces. getInstance lazily creates one shared
 * instance under a class lock, and pinyin builds the ICU transliterator on its first call and then
 * reuses it.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese characters to toneless pinyin, through the platform's ICU transliterator.
 */
public class BLHanziToPinyin {

    public static volatile BLHanziToPinyin mInstance;

    public Transliterator mTransliterator;

    public static BLHanziToPinyin getInstance() {
        if (mInstance == null) {
            synchronized (BLHanziToPinyin.class) {
                if (mInstance == null) {
                    mInstance = new BLHanziToPinyin();
                }
            }
        }
        return mInstance;
    }

    /**
     * "格力" gives "geli"; other characters stay. Null when there is no text or the platform
     * (before Android 10) has no transliterator.
     */
    public synchronized String pinyin(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        if (mTransliterator == null) {
            // Han-Latin gives pinyin syllables with tone marks, separated by spaces, and
            // Latin-ASCII then strips the marks, so "格力" becomes "ge li" before the spaces are
            // removed.
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return mTransliterator.transliterate(text).replace(" ", "");
    }
}
