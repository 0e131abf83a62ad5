// Stand-in for the IR library's description of an air-conditioner code set (no member is read).
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConProduct {
}
