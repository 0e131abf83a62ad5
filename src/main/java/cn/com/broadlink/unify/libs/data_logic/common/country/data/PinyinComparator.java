/*
 * Orders any IPinyin records by their pinyin strings using an English-locale Collator, so lists of
 * countries, provinces or cities can be sorted alphabetically.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator implementation
 */
public class PinyinComparator implements Comparator<IPinyin> {

    public static final PinyinComparator INSTANCE = new PinyinComparator();

    public final Collator collator;

    public PinyinComparator() {
        collator = Collator.getInstance(Locale.ENGLISH);
    }

    @Override
    public int compare(IPinyin lhs, IPinyin rhs) {
        // The Collator compares letters alphabetically instead of by char codes. For example,
        // "aomen" sorts before "Beijing", although the code point of 'B' (66) is lower than that
        // of 'a' (97).
        return collator.compare(lhs.getPinyin(),rhs.getPinyin());
    }
}
