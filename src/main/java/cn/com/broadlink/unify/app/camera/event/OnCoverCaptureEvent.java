/*
 * Event object carrying one capture URL, set when it is constructed.
 */
package cn.com.broadlink.unify.app.camera.event;

/**
 * 抓拍截图
 */
public class OnCoverCaptureEvent {

    public OnCoverCaptureEvent(String url){
        this.url = url;
    }

    public String url;

}
