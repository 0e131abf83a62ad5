/*
 * Event object that carries whether the network is available, set at construction and read through
 * isEnable.
 */
package cn.com.broadlink.unify.app.main.common.data;

public class EventNetworkStatus {
    public boolean enable;

    public EventNetworkStatus(boolean enable) {
        setEnable(enable);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
