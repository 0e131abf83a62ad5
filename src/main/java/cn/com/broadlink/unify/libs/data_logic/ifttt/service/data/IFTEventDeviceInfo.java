/*
 * Device-triggered event: a BaseEvent whose constructor sets type 0. It adds no fields of its own.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

public class IFTEventDeviceInfo extends BaseEvent implements Serializable {

    public IFTEventDeviceInfo() {
        setType(0);
    }
}
