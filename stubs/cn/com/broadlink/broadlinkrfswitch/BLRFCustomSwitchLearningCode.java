// Stand-in for the RF switch library's learning code of a custom switch.
package cn.com.broadlink.broadlinkrfswitch;

public class BLRFCustomSwitchLearningCode {
    public byte[] RFFrame;
}
