// Stand-in for the data-parse library's S1SensorUseInfo record (no member is read).
package cn.com.broadlink.econtrol.dataparse.data;

public class S1SensorUseInfo {
}
