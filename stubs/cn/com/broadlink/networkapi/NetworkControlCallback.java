// Stand-in for the network library's callback that asks the app side to control a device remotely.
package cn.com.broadlink.networkapi;

public interface NetworkControlCallback {
    String remoteControl(String jsonMap, String jsonParams);
}
