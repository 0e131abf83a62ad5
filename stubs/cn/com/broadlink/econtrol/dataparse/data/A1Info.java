// Stand-in for the data-parse library's A1Info record (no member is read).
package cn.com.broadlink.econtrol.dataparse.data;

public class A1Info {
}
