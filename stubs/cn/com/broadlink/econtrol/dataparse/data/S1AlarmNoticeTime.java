// Stand-in for the data-parse library's S1AlarmNoticeTime record (no member is read).
package cn.com.broadlink.econtrol.dataparse.data;

public class S1AlarmNoticeTime {
}
