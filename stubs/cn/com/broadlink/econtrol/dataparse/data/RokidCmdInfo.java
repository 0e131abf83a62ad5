// Stand-in for the data-parse library's RokidCmdInfo record (no member is read).
package cn.com.broadlink.econtrol.dataparse.data;

public class RokidCmdInfo {
}
