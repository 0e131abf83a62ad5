/*
 * Base for the shortcut button-list builders: each build overload returns null unless a subclass
 * overrides the one it supports.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

public abstract class DataBuilder<T> {

    public List<T> build(String... args) {
        return null;
    }

    public List<T> build() {
        return null;
    }

    public List<T> build(BLEndpointInfo info) {
        return null;
    }
}
