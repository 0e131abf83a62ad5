/*
 * A single static, mutable field shares the current device mode across the process, starting at
 * NORMAL, so every reader sees the value last assigned.
 */
package cn.com.broadlink.unify.libs.h5_bridge.constants;

public class DeviceModeConfig {
    public enum DeviceType {
        // 普通设备
        NORMAL,
        SHARED,
        // 虚拟设备模式
        VIRTUAL,
        // 分组设备模式
        GROUP
    }
    
    public static DeviceType type = DeviceType.NORMAL;
}
