/*
 * Holds fixed app keys and the product IDs that mark camera devices, with a check that matches a
 * product ID against the three camera IDs.
 */
package cn.com.broadlink.unify.common.app;

public class AppConstants {

    public static final String APP_KEY_EZ_GLOBAL  = "YOUR_EZ_GLOBAL_APP_KEY";

    public static final String LID                = "YOUR_LID";

    public static final String PID_CAMERA_BL      = "00000000000000000000000021270000"; //摄像头云ID

    public static final String PID_CAMERA_EZ      = "0000000000000000000000008d270000"; //萤石摄像头云ID

    public static final String PID_CAMERA_EZ2     = "0000000000000000000000008ca60000"; //萤石摄像头云ID

    public static boolean isCamera(String productId) {
        // equals is called on the constants, so a null productId returns false instead of
        // throwing.
        return PID_CAMERA_BL.equals(productId) || PID_CAMERA_EZ.equals(productId) || PID_CAMERA_EZ2.equals(productId);
    }
}
