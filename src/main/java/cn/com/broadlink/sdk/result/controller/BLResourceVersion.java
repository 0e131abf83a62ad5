/*
 * Plain holder pairing a pid string with a version string; both start null.
 * BLQueryResoureVersionResult keeps a list of these.
 */
package cn.com.broadlink.sdk.result.controller;

public class BLResourceVersion {

    public String pid;

    public String getPid() {
        return pid;
    }

    public String getVersion() {
        return version;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String version;
}
