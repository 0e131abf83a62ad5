/*
 * Only host is mapped, and getHost returns it exactly as received.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * One server a device reports in its service info; the host is kept as its heartbeat host.
 */
public class BLDevServiceInfo {

    public String host;

    public String getHost() {
        return host;
    }
}
