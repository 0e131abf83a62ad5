/*
 * Exposes the one sort key that PinyinComparator reads from country, province and city records.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country.data;

public interface IPinyin {
    String getPinyin();
}
