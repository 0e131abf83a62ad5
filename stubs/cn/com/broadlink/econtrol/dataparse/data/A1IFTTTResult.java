// Stand-in for the data-parse library's A1IFTTTResult record (no member is read).
package cn.com.broadlink.econtrol.dataparse.data;

public class A1IFTTTResult {
}
