/*
 * Looks up a room by id and returns its details as one string.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

public interface IRoomJSBridger {
    String roomInfo(String roomId);
}
