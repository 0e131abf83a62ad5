/*
 * Wraps the infrared-code DAOs in one facade that the app calls to store and look up brands,
 * remote devices, learned function codes and channels. Each instance method fetches the shared
 * AppDBHelper, builds a fresh DAO on its connection source and runs one DAO call. It catches
 * SQLException, prints the trace and returns a default value instead of throwing. The static init
 * and dropTable methods act directly on a ConnectionSource and manage the four tables those DAOs
 * read and write, so init must have run before any other method touches the database.
 */
package cn.com.broadlink.unify.libs.ircode.db;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.db.BLDBOpenHelperManger;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.ircode.db.dao.ChannelInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.dao.DeviceBrandInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceCodeInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类
 */
public class DBIRCodeHelper {

    /**
     * Looked up again on every call from the process-wide manager with the application context, so
     * this class holds no state of its own and instances are interchangeable.
     */
    private AppDBHelper getHelper() {
        return BLDBOpenHelperManger.getInstance().getHelper(BLAppUtils.getApp(), AppDBHelper.class);
    }

    /**
     * Creates the brand, device, function-code and channel tables only where they are missing, so
     * calling it on every database open leaves existing rows in place.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, IRBrandInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, IRDeviceInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, IRCodeFunctionInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, IRChannelInfo.class);
    }

    /**
     * The third argument tells ORMLite to ignore errors, so a table that does not exist does not
     * stop the remaining drops; every stored row of the four tables is lost.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, IRBrandInfo.class, true);
        TableUtils.dropTable(connectionSource, IRDeviceInfo.class, true);
        TableUtils.dropTable(connectionSource, IRCodeFunctionInfo.class, true);
        TableUtils.dropTable(connectionSource, IRChannelInfo.class, true);
    }

    /**
     * 品牌
     */
    public void createBrandList(List<IRBrandInfo> brandInfoList, int type) {
        // Replaces the stored brands of this type for the current language in one transaction. If
        // it fails, the transaction rolls back and the old list stays, but the caller is not told.
        try {
            new DeviceBrandInfoDao(getHelper()).createBrandList(brandInfoList, type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 红外
     */

    public void createOrUpdateChannelInfo(IRChannelInfo channelInfo) {
        try {
            new ChannelInfoDao(getHelper()).createOrUpdate(channelInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the DAO method's name, each channel is created or updated inside one transaction, so
     * a failure leaves none of the list written.
     */
    public void createOrUpdateChannelInfo(List<IRChannelInfo> channelInfoList) {
        try {
            new ChannelInfoDao(getHelper()).update(channelInfoList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdateDeviceInfo(IRDeviceInfo deviceInfo) {
        try {
            new IrDeviceInfoDao(getHelper()).createOrUpdate(deviceInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the whole list to the device DAO's list update; a SQLException is printed and not
     * passed on.
     */
    public void update(List<IRDeviceInfo> deviceInfoList) {
        try {
            new IrDeviceInfoDao(getHelper()).update(deviceInfoList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdateCodeInfo(IRCodeFunctionInfo codeInfo) {
        try {
            new IrDeviceCodeInfoDao(getHelper()).createOrUpdate(codeInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every function code through createOrUpdate in one transaction, so the list is written
     * all together or not at all.
     */
    public void createOrUpdateCodeInfo(List<IRCodeFunctionInfo> codeInfoList) {
        try {
            new IrDeviceCodeInfoDao(getHelper()).update(codeInfoList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<IRBrandInfo> queryBrandHotList(int type) {
        // Stays null when the query throws, so callers of this and the similar query methods must
        // handle null as well as an empty list.
        List<IRBrandInfo> infoList = null;
        try {
            infoList = new DeviceBrandInfoDao(getHelper()).queryBrandHotList(type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public List<IRBrandInfo> queryBrandNorList(String like, int type) {
        List<IRBrandInfo> infoList = null;
        try {
            // The text is used as a pinyin prefix, so "G" matches every brand whose stored pinyin
            // key starts with G.
            infoList = new DeviceBrandInfoDao(getHelper()).queryBrandNorList(like, type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public List<IRBrandInfo> queryBrandOtherList(int type) {
        List<IRBrandInfo> infoList = null;
        try {
            // Returns the brands of this type whose pinyin key begins with a digit from 0 to 9.
            infoList = new DeviceBrandInfoDao(getHelper()).queryBrandOtherList(type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public List<IRChannelInfo> queryChannelInfoByDeviceId(String deviceId) {
        List<IRChannelInfo> infoList = null;
        try {
            infoList = new ChannelInfoDao(getHelper()).queryChannelListByDeviceId(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public IRCodeFunctionInfo queryCodeByFunction(String deviceId, String function) {
        IRCodeFunctionInfo infoList = null;
        try {
            // The argument order is swapped here because the DAO takes the function first and the
            // device id second; the result is the first matching code or null.
            infoList = new IrDeviceCodeInfoDao(getHelper()).queryCodeByFunction(function, deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public List<IRCodeFunctionInfo> queryCodeByDeviceId(String deviceId) {
        List<IRCodeFunctionInfo> infoList = null;
        try {
            infoList = new IrDeviceCodeInfoDao(getHelper()).queryCodeByDeviceId(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public List<IRDeviceInfo> queryIrDeviceList(int statue) {
        List<IRDeviceInfo> infoList = null;
        try {
            // The status value is passed through unchanged, and the device DAO decides how it
            // filters.
            infoList = new IrDeviceInfoDao(getHelper()).queryDeviceList(statue);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public List<IRDeviceInfo> getAllIrDeviceInfo() {
        // Starts as an empty list, so unlike the query methods above, a failed read returns an
        // empty list rather than null; the family is the one currently cached by
        // BLFamilyCacheHelper.
        List<IRDeviceInfo> devicesInfos = new ArrayList<>();
        try {
            devicesInfos = new IrDeviceInfoDao(getHelper()).irDeviceList(BLFamilyCacheHelper.curtFamilyID());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return devicesInfos;
    }

    public void deleteFamilyIrDevice(String familyId) {
        try {
            IrDeviceInfoDao deviceInfoDao = new IrDeviceInfoDao(getHelper());
            // The family's devices are read first and then handed to the DAO's bulk delete on the
            // same DAO instance; if the read throws, nothing is deleted.
            List<IRDeviceInfo> deviceInfos = deviceInfoDao.irDeviceList(familyId);
            deviceInfoDao.deleteIrDeviceAll(deviceInfos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllFamilyIrDevice() {
        try {
            IrDeviceInfoDao deviceInfoDao = new IrDeviceInfoDao(getHelper());
            // Unlike deleteFamilyIrDevice, no family list is read first; the DAO's no-argument
            // overload decides what is removed.
            deviceInfoDao.deleteIrDeviceAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备
     */
    public List<IRDeviceInfo> getAllIrDeviceInfo(String familyId) {
        List<IRDeviceInfo> devicesInfos = new ArrayList<>();
        try {
            // Same as the current-family variant but for an explicit family id, and it also
            // returns an empty list on failure.
            devicesInfos = new IrDeviceInfoDao(getHelper()).irDeviceList(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return devicesInfos;
    }

    public void deleteIrDevice(IRDeviceInfo deviceInfo) {
        try {
            new IrDeviceInfoDao(getHelper()).deleteIrDevice(deviceInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据遥控器名称获得遥控器信息
     */
    public  IRDeviceInfo getIrDeviceInfo(String name) {
        IRDeviceInfo deviceInfo = null;
        try {
            // Null both when no device matches and when the query throws.
            deviceInfo = new IrDeviceInfoDao(getHelper()).queryDeviceInfo(name);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 检查name是否存在
     */
    public boolean deviceExists(String name) {
        boolean error = false;
        try {
            // Looks the name up with queryDeviceInfo, the same call getIrDeviceInfo uses, while
            // existDeviceName uses queryDeviceByName; a query error reports false, meaning not
            // present.
            error = new IrDeviceInfoDao(getHelper()).queryDeviceInfo(name) != null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * 检查name是否存在
     */
    public boolean existDeviceName(String name) {
        boolean error = false;
        try {
            error = new IrDeviceInfoDao(getHelper()).queryDeviceByName(name) != null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * 检查name是否存在
     */
    public boolean existChannelName(String name, String deviceId) {
        boolean error = false;
        try {
            // True when this device already has a channel with this name; names on other devices
            // do not count. An error reports false.
            error = new ChannelInfoDao(getHelper()).queryChannelInfoByName(name, deviceId) != null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * 检查serialnum是否存在
     */
    public boolean existChannelSerialnum(String serialnum, String deviceId) {
        boolean error = false;
        try {
            // Same check, keyed on serial number within one device.
            error = new ChannelInfoDao(getHelper()).queryChannelInfoBySerialnum(serialnum, deviceId) != null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * 检查功能码是否存在
     */
    public List<String> getUnlearnFunction(List<String> codeInfoList, String deviceId) {
        // Collects the input functions that have no stored code for the device, keeping their
        // input order. For example, with ["power","mute"] and only "power" stored, the result is
        // ["mute"]. If a query throws partway through, the functions found so far are returned.
        List<String> functionList = new ArrayList<>();
        try {
            IrDeviceCodeInfoDao irDeviceCodeInfoDao = new IrDeviceCodeInfoDao(getHelper());
            // Runs one query per function, all through a single DAO instance.
            for (String function : codeInfoList) {
                boolean error = irDeviceCodeInfoDao.queryCodeByFunction(function, deviceId) == null;
                if (error) {
                    functionList.add(function);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return functionList;
    }

    public void deleteChannelInfoList(List<IRChannelInfo> channelInfos) {
        try {
            // Deletes the given channel objects by their ids.
            new ChannelInfoDao(getHelper()).delete(channelInfos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteDeviceCode(String deviceId) {
        try {
            // Removes every stored function code whose deviceId matches; channels are removed
            // separately by deleteDeviceChannel.
            new IrDeviceCodeInfoDao(getHelper()).deleteDeviceCode(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteDeviceChannel(String deviceId) {
        try {
            // Counterpart of deleteDeviceCode for the channel table; neither method touches the
            // device row itself.
            new ChannelInfoDao(getHelper()).deleteDeviceChannel(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
