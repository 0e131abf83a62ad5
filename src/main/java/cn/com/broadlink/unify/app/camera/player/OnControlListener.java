/*
 * Callbacks for closing the player, a change in calling state, and choosing a quality level.
 */
package cn.com.broadlink.unify.app.camera.player;

public interface OnControlListener {
    void onClosePlayer();

    void onCalling(boolean isCalling);

    void onChoiceLevel();
}
