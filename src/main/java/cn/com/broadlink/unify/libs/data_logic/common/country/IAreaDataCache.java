/*
 * Stores and returns one cached value of type T.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

public interface IAreaDataCache<T> {
    T get();
    void set(T data);
}
