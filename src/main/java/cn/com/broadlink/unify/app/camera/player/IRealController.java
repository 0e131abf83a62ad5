/*
 * Live-view controller that drives an IRealPlayer and also takes live calls itself.
 */
package cn.com.broadlink.unify.app.camera.player;

public interface IRealController extends IController<IRealPlayer>, IRealPlayer {

}
