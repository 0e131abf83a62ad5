// Stand-in for the IR library's air-conditioner state to encode.
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConState {
    public int status;
    public int mode;
    public int temperature;
    public int wind_speed;
    public int hour;
    public int minute;
}
