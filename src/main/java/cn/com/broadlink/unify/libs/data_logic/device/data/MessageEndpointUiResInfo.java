/*
 * Carries a single integer result code, defaulting to 0.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

public class MessageEndpointUiResInfo {
    public int result;
}
