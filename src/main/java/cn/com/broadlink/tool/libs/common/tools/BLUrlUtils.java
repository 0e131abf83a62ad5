/*
 * Parses URLs and resolves host names, and returns null instead of throwing when parsing or lookup
 * fails.
 */
package cn.com.broadlink.tool.libs.common.tools;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public final class BLUrlUtils {

    public static String host(String url) {
        String host = null;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * A literal IP is returned as is, while a host name triggers a DNS lookup that may block, so
     * avoid calling this on the main thread.
     */
    public static String hostInetAddress(String hostname) {
        String address = null;
        try {
            InetAddress addr = InetAddress.getByName(hostname);
            address = addr.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }

    public static String urlProtocol(String url) {
        String protocol = null;
        try {
            protocol = new URL(url).getProtocol();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return protocol;
    }
}
