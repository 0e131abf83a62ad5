/*
 * Lets a hosting screen hand out its UI bridge and be told whether night mode is supported.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

public interface IAppJsBridgeActivityProvider {
    IAppUIJSBridger appJsBridge();

    void setSupportNightMode(boolean supportNightMode);
}
