/*
 * Holder for one device record file; the field is null until it is assigned.
 */
package cn.com.broadlink.unify.app.camera.event;

import com.videogo.openapi.bean.EZDeviceRecordFile;

public class OnPlayOverEvent {

    public EZDeviceRecordFile mRecordFile;
}
