// Stand-in for the network library's callback through which the SDK reads and writes a family's private data.
package cn.com.broadlink.networkapi;

public interface NetworkCallback {
    String readPrivateData(int familyIndex, String infoKey);

    String writePrivateData(int familyIndex, String infoKey, String infoVal);
}
