/*
 * Reports device status for shortcuts through power, temperature, humidity, door sensor and
 * child-lock values, and works on top of the snapshot query helper it extends. Each support check
 * reads the product profile and looks at the interface list of the first service. Only products
 * that pass supportShowStatus get status listeners or change reports. endpointStatusChange first
 * asks the base class, and if the base class reports no change, it compares one function picked by
 * priority against the cached snapshot. The cacheStatus methods read values from that same cache
 * for display.
 */
package cn.com.broadlink.unify.app.camera.shortcut;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.snapshot.BLEndpointSnapshotQueryHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class ShortcutDeviceBySensorHelper extends BLEndpointSnapshotQueryHelper {

    public static final String FUNC_HUM_SENSOR        = "envhumid";
    public static final String FUNC_TEMP_SENSOR       = "envtemp";
    public static final String FUNC_DOOR_SENSOR       = "doorsensor_status";
    public static final String FUNC_PWR               = "pwr";
    public static final String FUNC_CHILD_LOCK        = "childlock";
    /**
     * A single shared instance, created lazily by getInstance.
     */
    public static       ShortcutDeviceBySensorHelper mInstance;
    /**
     * Endpoint ids recorded by addTimeoutEndpoint and checked by isEndpointStatusTimeout; it is a
     * list, so the same id can be added more than once.
     */
    public List<String> mTimeoutEndpoints             = new ArrayList<>();

    public static ShortcutDeviceBySensorHelper getInstance() {
        if (mInstance == null) {
            synchronized (ShortcutDeviceBySensorHelper.class) {
                if (mInstance == null) {
                    mInstance = new ShortcutDeviceBySensorHelper();
                }
            }
        }
        return mInstance;
    }

    public void addTimeoutEndpoint(String endpointId) {
        mTimeoutEndpoints.add(endpointId);
    }

    /**
     * Reads the cached snapshot value of one interface and casts it to Integer, so a stored value
     * of another type throws ClassCastException; it returns null when the endpoint or interface
     * has no cached value.
     */
    public Integer cacheStatus(String endpointId, String function) {
        BLStdData stdData = getCacheStatus(endpointId);

        Object obj = EndpointControlDataUtils.checkOutItfValue(stdData, function);
        if (obj != null) {
            return (Integer) obj;
        }
        return null;
    }

    /**
     * Child lock uses its own scan, which returns 0 or 1 and never null, unlike the other
     * cacheStatus methods.
     */
    public Integer cacheStatusChildLock(String endpointId) {
        return getChildLockStatus(getCacheStatus(endpointId));
    }

    public Integer cacheStatusDoor(String endpointId) {
        return cacheStatus(endpointId, FUNC_DOOR_SENSOR);
    }

    public Integer cacheStatusHum(String endpointId) {
        return cacheStatus(endpointId, FUNC_HUM_SENSOR);
    }

    public Integer cacheStatusPwr(String endpointId) {
        return cacheStatus(endpointId, FUNC_PWR);
    }

    public Integer cacheStatusTemp(String endpointId) {
        return cacheStatus(endpointId, FUNC_TEMP_SENSOR);
    }

    @Override
    public boolean endpointStatusChange(BLEndpointInfo endpointInfo, BLStdData data) {
        // Products that show no status are always reported as unchanged, whatever the new data
        // contains.
        if (!supportShowStatus(endpointInfo.getProductId())) {
            return false;
        }
        // A sensor product without a UI folder is also treated as unchanged.
        if ((isSenSor(endpointInfo.getProductId()))
                && EndpointResPathProvider.uiFolder(endpointInfo.getProductId()) == null) {
            return false;
        }
        boolean isChanage = super.endpointStatusChange(endpointInfo, data);
        // If the base class reports no change, only one function is compared, picked in the order
        // child lock, power, temperature, humidity, door; a power product that also has child lock
        // goes through the child-lock path.
        if (!isChanage) {
            BLStdData cacheData = getCacheStatus(endpointInfo.getEndpointId());
            if (supportChildLock(endpointInfo.getProductId())) {
                return valChildLockChanage(data, cacheData);
            } else if (supportPwr(endpointInfo.getProductId())) {
                return valChange(data, cacheData, FUNC_PWR);
            } else if (supportTemp(endpointInfo.getProductId())) {
                return valChange(data, cacheData, FUNC_TEMP_SENSOR);
            } else if (supportHum(endpointInfo.getProductId())) {
                return valChange(data, cacheData, FUNC_HUM_SENSOR);
            } else if (supportDoor(endpointInfo.getProductId())) {
                return valChange(data, cacheData, FUNC_DOOR_SENSOR);
            }
        }
        return isChanage;
    }

    public boolean isEndpointStatusTimeout(String endpointId) {
        return mTimeoutEndpoints.contains(endpointId);
    }

    @Override
    public void queryDeviceStatus() {
        // Only delegates, so querying behaves exactly as in the base class.
        super.queryDeviceStatus();
    }

    @Override
    public void registerEndpointStatusListener(BLEndpointInfo endpointInfo,
            IEndpointSnapshotModel.IEndpointStatusChangerListener statusChangerListener) {

        // Listeners for products without status support are dropped without notice, so those
        // endpoints never get status callbacks from here.
        if (supportShowStatus(endpointInfo.getProductId())) {
            super.registerEndpointStatusListener(endpointInfo, statusChangerListener);
        }
    }

    /**
     * Matches any interface whose name contains childlock as a substring, while supportFunction
     * needs an exact name; a profile without services returns false.
     */
    public boolean supportChildLock(String pid) {
        boolean isSupport = false;
        BLProductProfileInfo productProfileInfo = EndpointProfileTools.profileInfoByPid(pid);
        if (productProfileInfo != null &&
                productProfileInfo.getSuids() != null && productProfileInfo.getSuids().size() > 0) {
            // 默认第一个是设备Service，包含标准接口
            List<String> lists = productProfileInfo.getSuids().get(0).getIntfsList();
            for (String intf : lists) {
                if (intf.contains(FUNC_CHILD_LOCK)) {
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    public boolean supportDoor(String pid) {
        return supportFunction(pid, FUNC_DOOR_SENSOR);
    }

    /**
     * Picks the function to show in the order pwr, envtemp, envhumid, doorsensor_status; child
     * lock is never returned, and null means none of these is supported.
     */
    public String supportFunc(BLEndpointInfo endpointInfo) {
        if (supportPwr(endpointInfo.getProductId())) {
            return FUNC_PWR;
        } else if (supportTemp(endpointInfo.getProductId())) {
            return FUNC_TEMP_SENSOR;
        } else if (supportHum(endpointInfo.getProductId())) {
            return FUNC_HUM_SENSOR;
        } else if (supportDoor(endpointInfo.getProductId())) {
            return FUNC_DOOR_SENSOR;
        }
        return null;
    }

    /**
     * Only the first service's interface list is checked, so an interface listed under a later
     * service does not count.
     */
    public boolean supportFunction(String pid, String function) {
        boolean isSupport = false;
        BLProductProfileInfo productProfileInfo = EndpointProfileTools.profileInfoByPid(pid);
        if (productProfileInfo != null &&
                productProfileInfo.getSuids() != null && productProfileInfo.getSuids().size() > 0) {
            // 默认第一个是设备Service，包含标准接口
            List<String> lists = productProfileInfo.getSuids().get(0).getIntfsList();
            if (lists.contains(function)) {
                isSupport = true;
            }
        }
        return isSupport;
    }

    public boolean supportHum(String pid) {
        return supportFunction(pid, FUNC_HUM_SENSOR);
    }

    public boolean supportPwr(String pid) {
        return supportFunction(pid, FUNC_PWR);
    }

    public boolean supportShowStatus(String pid) {
        // RM products are excluded before any interface check, even if their profile lists one of
        // these functions.
        if (isRMDevice(pid)) {
            return false;
        } else if (supportPwr(pid)
                || supportTemp(pid)
                || supportDoor(pid)
                || supportHum(pid)
                || supportChildLock(pid)) {
            return true;
        }
        return false;
    }

    public boolean supportTemp(String pid) {
        return supportFunction(pid, FUNC_TEMP_SENSOR);
    }

    /**
     * Params and vals are parallel lists that share an index; the result is 1 only when some param
     * containing childlock has 1 as its first value, else 0, and null data also gives 0.
     */
    private Integer getChildLockStatus(BLStdData stdData) {
        Integer status = 0;
        if (stdData != null) {
            for (int i = 0; i < stdData.getParams().size(); i++) {
                String params = stdData.getParams().get(i);
                if (params.contains(FUNC_CHILD_LOCK)) {
                    ArrayList<BLStdData.Value> stdVals = stdData.getVals().get(i);
                    if (stdVals != null && !stdVals.isEmpty()
                            && ((Integer) stdVals.get(0).getVal()).equals(1)) {
                        status = 1;
                        break;
                    }
                }
            }
        }
        return status;
    }

    private boolean isRMDevice(String pid) {
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        return EndpointProfileTools.isRMDevice(profileInfo);
    }

    /**
     * Power and child lock do not count as sensors here, only humidity, temperature and door.
     */
    public boolean isSenSor(String pid) {
        return supportHum(pid)
                || supportTemp(pid)
                || supportDoor(pid);
    }

    /**
     * Example: cached 1 and new 0 gives true, cached null and new 25 gives true, and cached 25 and
     * new 25 gives false.
     */
    private boolean valChange(BLStdData newData, BLStdData cacheData, String function) {
        Object old = EndpointControlDataUtils.checkOutItfValue(cacheData, function);
        Object now = EndpointControlDataUtils.checkOutItfValue(newData, function);
        // A value that disappears (now null) never counts.
        return (old == null && now != null)
                || (old != null && now != null && !old.equals(now));
    }

    /**
     * Example: a cached lock of 0 and a new lock of 1 gives true; when both are 0 the result
     * depends on whether pwr changed, and when both are 1 it is false even if pwr changed.
     */
    private boolean valChildLockChanage(BLStdData newData, BLStdData cacheData) {
        Integer oldStatus = getChildLockStatus(cacheData);
        Integer nowStatus = getChildLockStatus(newData);

        if (!oldStatus.equals(nowStatus)) {
            return true;
        } else if (nowStatus.equals(0)) {
            return valChange(newData, cacheData, FUNC_PWR);
        }
        return false;
    }
}
