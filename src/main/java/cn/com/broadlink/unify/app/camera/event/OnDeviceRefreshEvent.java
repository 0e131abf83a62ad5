/*
 * Event posted by PowerBottomDialog after a successful power control. It pairs the endpoint id
 * with the returned data so listeners can refresh that device.
 */
package cn.com.broadlink.unify.app.camera.event;

import cn.com.broadlink.sdk.data.controller.BLStdData;

public class OnDeviceRefreshEvent {

    public String did;
    public BLStdData data;

    /**
     * Routes both values through the setters, and the fields stay public and writable afterwards.
     */
    public OnDeviceRefreshEvent(String did, BLStdData data){
        setDid(did);
        setData(data);
    }

    public BLStdData getData() {
        return data;
    }

    public String getDid() {
        return did;
    }

    public void setData(BLStdData data) {
        this.data = data;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
