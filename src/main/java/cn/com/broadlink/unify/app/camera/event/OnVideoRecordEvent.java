/*
 * Event holding one on/off flag taken from the constructor argument.
 */
package cn.com.broadlink.unify.app.camera.event;

public class OnVideoRecordEvent {

    public OnVideoRecordEvent(boolean flag){
        mSwitch = flag;
    }

    public boolean mSwitch;
}
