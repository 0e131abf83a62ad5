// Stand-in for the data-parse library's A1 IFTTT record: the device type and its command bytes.
package cn.com.broadlink.econtrol.dataparse.data;

public class A1IFTTT {
    public int devType;
    public byte[] data;
}
