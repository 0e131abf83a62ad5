/*
 * Holds seven string settings for a service, such as a host and separate HTTP and TCP server
 * entries for devices. Each is a public field with a matching getter and setter and no validation,
 * so any of them may be null or empty.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

public class ServiceBaseInfo {
    public String channelId;
    public String deviceHttpServer;
    public String deviceTcpServer;
    public String host;
    public String license;
    public String lid;
    public String serverId;

    /**
     * Leaves all seven fields null until they are set through the fields or setters.
     */
    public ServiceBaseInfo() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceHttpServer() {
        return deviceHttpServer;
    }

    public void setDeviceHttpServer(String deviceHttpServer) {
        this.deviceHttpServer = deviceHttpServer;
    }

    public String getDeviceTcpServer() {
        return deviceTcpServer;
    }

    public void setDeviceTcpServer(String deviceTcpServer) {
        this.deviceTcpServer = deviceTcpServer;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
