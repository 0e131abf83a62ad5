/*
 * Synchronous device queries for a web page, each taking identifiers and returning a string, from
 * single lookups and lists to a control command.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

public interface IDeviceJSBridger {


    String deviceInfo(String did);

    String deivceList();

    String deviceControl(String did, String productId, String protocol, String cmdJson, String reserve);

    String subDeivceList(String parentDid);

    String deviceVGroupInfo(String vid);
}
