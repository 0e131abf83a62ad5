/*
 * Playback controller that drives an IBackPlayer and also takes playback calls itself.
 */
package cn.com.broadlink.unify.app.camera.player;

public interface IBackController extends IController<IBackPlayer>, IBackPlayer {

}
