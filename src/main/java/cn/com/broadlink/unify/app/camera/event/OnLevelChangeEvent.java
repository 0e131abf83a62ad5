/*
 * Carries the video level picked in VideoLevelDialog to EventBus subscribers.
 */
package cn.com.broadlink.unify.app.camera.event;

import com.videogo.openapi.EZConstants;

public class OnLevelChangeEvent {

    public EZConstants.EZVideoLevel levelType;

}
