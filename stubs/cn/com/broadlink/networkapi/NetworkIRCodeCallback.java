// Stand-in for the network library's callback that hands IR code requests to the IR code module.
package cn.com.broadlink.networkapi;

public interface NetworkIRCodeCallback {
    String acIRCodeOperation(String action, String parameter);

    String irCodeOperation(String action, String parameter);
}
