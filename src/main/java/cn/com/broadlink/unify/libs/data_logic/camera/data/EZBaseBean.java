/*
 * code is kept as text, so success means the string "200", not a number.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

/**
 * Common part of the camera open API responses; code "200" means success.
 */
public class EZBaseBean {

    public String code;

    public String getCode() {
        return code;
    }
}
