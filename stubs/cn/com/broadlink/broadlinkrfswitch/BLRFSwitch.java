// Stand-in for the RF switch library: a new random learning code as a plain frame {repeat, MHz low, MHz high, 16 random bytes}.
package cn.com.broadlink.broadlinkrfswitch;

import java.security.SecureRandom;

public class BLRFSwitch {

    public BLRFCustomSwitchLearningCode getBLRFCustomSwtichLearningCode(int repeat, int frequency) {
        byte[] frame = new byte[19];
        new SecureRandom().nextBytes(frame);
        frame[0] = (byte) repeat;
        frame[1] = (byte) frequency;
        frame[2] = (byte) (frequency >> 8);
        BLRFCustomSwitchLearningCode code = new BLRFCustomSwitchLearningCode();
        code.RFFrame = frame;
        return code;
    }
}
