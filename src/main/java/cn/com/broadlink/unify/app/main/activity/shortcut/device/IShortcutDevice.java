/*
 * Contract for a shortcut device: inject button data with extra data, read it back, and run a
 * position's action.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.device;

import java.util.List;

public interface IShortcutDevice<T, K> {

    /**
     * 获取Device相关的数据
     */
    List<T> getData();

    /**
     * 注入相关的Device数据
     */
    void putData(List<T> data, K extData);

    /**
     * 执行下标位置动作
     */
    void execute(int position);
}
