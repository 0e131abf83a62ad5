/*
 * Adds a download_status integer, starting at -1 until set, to the sub-device result fields
 * inherited from BLSubdevResult.
 */
package cn.com.broadlink.sdk.result.controller;

public class BLSubDevAddResult extends BLSubdevResult {

    public int getDownload_status() {
        return download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public int download_status = -1;
}
