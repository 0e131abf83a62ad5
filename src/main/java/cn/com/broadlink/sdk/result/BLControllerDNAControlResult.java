/*
 * Holds the outcome of a DNA control call on top of the base result. It carries the parsed JSON
 * data, a cookie string, and the raw data sent and received, each read and replaced through a
 * plain getter and setter.
 */
package cn.com.broadlink.sdk.result;

import cn.com.broadlink.base.BLBaseResult;

import org.json.JSONObject;

public class BLControllerDNAControlResult extends BLBaseResult {

    public JSONObject data;
    public String     cookie;
    public String     sendData;
    public String     recvData;

    public String getCookie() {
        return cookie;
    }

    public JSONObject getData() {
        return data;
    }

    public String getRecvData() {
        return recvData;
    }

    public String getSendData() {
        return sendData;
    }

    public void setCookie( String cookie ) {
        this.cookie = cookie;
    }

    public void setData( JSONObject data ) {
        this.data = data;
    }

    public void setRecvData( String recvData ) {
        this.recvData = recvData;
    }

    public void setSendData( String sendData ) {
        this.sendData = sendData;
    }

}
