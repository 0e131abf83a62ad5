/*
 * Holds one device's status as a did and an integer status. status starts at -1, so a status that
 * was never set reads as -1.
 */
package cn.com.broadlink.sdk.result.controller;

public class BLQueryDeviceStatus {

    /**
     * {"did":"1000001","status":0}
     */
    public String did;

    public String getDid() {
        return did;
    }

    public int getStatus() {
        return status;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int status = -1;
}
