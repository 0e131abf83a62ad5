/*
 * Binds a controller to a player of type T, with hooks for an orientation watcher and a control
 * listener.
 */
package cn.com.broadlink.unify.app.camera.player;

public interface IController<T> {

    void detach();

    void associate(T t);

    void addOrientationWatcher(ScreenOrientationWatcher watcher);

    void setOnControlListener(OnControlListener listener);

}
