// Stand-in for the network library's callback told of each device found on the local network (device JSON).
package cn.com.broadlink.networkapi;

public interface NetworkDeviceInfoCallback {
    int deviceInfoCallback(String deviceInfo);
}
