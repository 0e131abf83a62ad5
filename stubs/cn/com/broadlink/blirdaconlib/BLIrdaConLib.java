// Stand-in for the native IR code library: encodes an air-conditioner state as a plain frame, not a real IR code.
package cn.com.broadlink.blirdaconlib;

import java.io.File;

public class BLIrdaConLib {

    /**
     * Null when there is no code file at path; otherwise the frame
     * {key, freq, status, mode, temperature, wind_speed, hour, minute}.
     */
    public byte[] irda_low_data_output(String path, int key, int freq, BLIrdaConState state) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return new byte[]{(byte) key, (byte) freq, (byte) state.status, (byte) state.mode,
                (byte) state.temperature, (byte) state.wind_speed, (byte) state.hour, (byte) state.minute};
    }

    /** The conversion tables of the real library are not here: always null. */
    public String unitCode2waveCode(String unitCode) {
        return null;
    }

    /** The conversion tables of the real library are not here: always null. */
    public String waveCode2unitCode(String waveCode) {
        return null;
    }
}
