/*
 * Receives the string a native page or action passes back through onBack.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

public interface INativePageCallbacker {
    void onBack(String params);
}
