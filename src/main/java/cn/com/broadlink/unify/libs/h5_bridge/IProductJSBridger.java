/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

public interface IProductJSBridger {
    
}
