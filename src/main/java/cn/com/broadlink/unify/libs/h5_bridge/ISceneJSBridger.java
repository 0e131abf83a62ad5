/*
 * Returns the scene list as one string, with no argument to narrow it.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

public interface ISceneJSBridger {
    String sceneList();
}
