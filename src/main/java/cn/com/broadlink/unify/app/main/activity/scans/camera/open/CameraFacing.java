package cn.com.broadlink.unify.app.main.activity.scans.camera.open;

/**
 * Represents which camera to use.
 */
public enum CameraFacing {

    /**
     * Direction the camera faces relative to device screen.
     */
    BACK,
    /**
     * FRONT is the camera on the screen side of the device, and BACK is the one on the opposite
     * side.
     */
    FRONT
}
