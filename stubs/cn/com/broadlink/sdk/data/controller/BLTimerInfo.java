// Stand-in for the device SDK's task entry of a device's task list (no member is read).
package cn.com.broadlink.sdk.data.controller;

import java.io.Serializable;

public class BLTimerInfo implements Serializable {
}
