/*
 * Wraps the endpoint, group member and share DAOs behind one helper that the app calls with plain
 * ids. Each method builds a new DAO on the helper from getHelper(), makes one DAO call, and prints
 * and swallows any SQLException. Callers then get an empty list, null or nothing instead of an
 * exception. Endpoint rows are keyed by family id joined to endpoint id, while shared devices are
 * stored under their bare endpoint id. The static init and dropTable need only a ConnectionSource.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.dao.EndpointInfoDao;
import cn.com.broadlink.unify.libs.data_logic.device.db.dao.ShareEndpointInfoDao;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareDeviceList;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DBEndpointHelper extends BaseDBHelper {


    /**
     * Drops the endpoint and group member tables; the true flag makes ORMLite ignore errors such
     * as a missing table. The share table is left as it is.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLEndpointInfo.class, true);
        TableUtils.dropTable(connectionSource, BLGroupItemInfo.class, true);
    }

    /**
     * Creates each of the three tables only when it is absent, so running this on every start
     * keeps existing rows.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLEndpointInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, BLGroupItemInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, ShareEndpointInfo.class);
    }

    public DBEndpointHelper(Class<? extends AppDBHelper> clazz) {
        super(clazz);
    }

    /**
     * Deletes every endpoint row, one at a time by its stored id, inside one transaction.
     */
    public void deleteAllEndpoints() {
        try {
            EndpointInfoDao familyInfoDao = new EndpointInfoDao(getHelper());
            familyInfoDao.deleteAllEndpoints();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes row familyId + endpointId, then every row in the same family whose gatewayId equals
     * endpointId.
     */
    public void deleteEndpointInfo(String familyId, String endpointId) {
        try {
            new EndpointInfoDao(getHelper()).delete(familyId, endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * One DELETE removes every endpoint row of the family.
     */
    public void deleteEndpointInfos(String familyId) {
        try {
            new EndpointInfoDao(getHelper()).deleteFamilyEndpoints(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes endpointId from the member list of every group that holds it. Each group is resolved
     * from its groupDid, its trimmed list is written back, and createOrUpdate then rewrites that
     * group's member rows. Groups with no stored row are skipped. Nothing is read further when the
     * device belongs to no group, whether the result is null or empty.
     */
    public void deleteGroupDeviceInSideDevice(String endpointId) {
        EndpointInfoDao endpointInfoDao = null;
        try {
            endpointInfoDao = new EndpointInfoDao(getHelper());
            List<BLGroupItemInfo> blGroupItemInfos = endpointInfoDao.queryGroupItemInfoList(endpointId);
            if (blGroupItemInfos != null && blGroupItemInfos.size() > 0) {
                // All endpoints are read once, so each group lookup below is an in-memory scan
                // rather than a query.
                List<BLEndpointInfo> allEndpoints = endpointInfoDao.queryForAll();
                for (BLGroupItemInfo groupItemInfo : blGroupItemInfos) {
                    // This finds the group's stored row by its endpoint id, then loads it with its
                    // members through the family and endpoint id.
                    BLEndpointInfo storedGroup = findByEndpointId(allEndpoints, groupItemInfo.getGroupDid());
                    if (storedGroup == null) {
                        continue;
                    }
                    BLEndpointInfo groupEndpointInfo = endpointInfoDao.queryForId(storedGroup.getFamilyId(), storedGroup.getEndpointId());
                    if (groupEndpointInfo == null) {
                        continue;
                    }
                    List<BLGroupItemInfo> itemInfos = groupEndpointInfo.getGroupdevice();

                    // The iterator lets entries be removed while walking the list; removing
                    // through the list inside a for-each would throw
                    // ConcurrentModificationException.
                    Iterator<BLGroupItemInfo> iterator = itemInfos.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getEndpointId().equals(endpointId)) {
                            iterator.remove();
                        }
                    }
                    groupEndpointInfo.setGroupdevice(itemInfos);
                    endpointInfoDao.createOrUpdate(groupEndpointInfo);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose endpoint id matches, or null when either argument is null or
     * nothing matches. A group id that exists in several families resolves to the first one in
     * list order.
     */
    private static BLEndpointInfo findByEndpointId(List<BLEndpointInfo> endpoints, String endpointId) {
        if (endpoints == null || endpointId == null) {
            return null;
        }
        for (BLEndpointInfo info : endpoints) {
            if (endpointId.equals(info.getEndpointId())) {
                return info;
            }
        }
        return null;
    }

    public List<BLEndpointInfo> endpointAllList() {
        EndpointInfoDao endpointInfoDao = null;
        try {
            endpointInfoDao = new EndpointInfoDao(getHelper());
            return endpointInfoDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads by composite id: family "f1" and endpoint "e9" read row "f1e9". Members are attached
     * when devicetypeFlag is 0x02. Returns null when the row is absent or the query fails.
     */
    public BLEndpointInfo endpointInfo(String familyId, String endpointId) {
        try {
            return new EndpointInfoDao(getHelper()).queryForId(familyId, endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first row whose mac matches, or null.
     */
    public BLEndpointInfo endpointInfoByMac(String mac) {
        try {
            return new EndpointInfoDao(getHelper()).endpointInfoByMac(mac);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<BLEndpointInfo> endpointInfoListForFamily(String familyId) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForFamily(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the family, product and room reads, this one attaches no group members.
     */
    public List<BLEndpointInfo> endpointInfoListForGeteway(String gatewayId, String familyId) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForGeteway(gatewayId, familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    /**
     * With an empty familyId the product filter runs across all families.
     */
    public List<BLEndpointInfo> endpointInfoListForPid(String familyId, String pid) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForPid(familyId, pid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * With an empty roomId there is no filter, so every endpoint comes back in order.
     */
    public List<BLEndpointInfo> endpointInfoListForRoom(String roomId) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForRoom(roomId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    /**
     * Returns null, not an empty list, on SQL failure, unlike getUserShareEndpointInfo(userId).
     */
    public List<ShareEndpointInfo> getShareEndpointInfo(String userId) {
        try {
            return new ShareEndpointInfoDao(getHelper()).queryUserShareEndpoints(userId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<BLEndpointInfo> getUserShareEndpointInfo(String userId) {
        try {
            return new ShareEndpointInfoDao(getHelper()).queryUserEndpoints(userId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the user's shared rows whose endpoint id or gateway id equals endpointId, or null on
     * failure.
     */
    public List<BLEndpointInfo> getUserShareEndpointInfo(String userId, String endpointId) {
        try {
            return new ShareEndpointInfoDao(getHelper()).queryUserEndpoints(userId, endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first share row for the user and endpoint, or null when there is none or the
     * query fails.
     */
    public ShareEndpointInfo getUserShareEndpointInfoWithShareInfo(String userId, String endpointId) {
        try {
            List<ShareEndpointInfo> list = new ShareEndpointInfoDao(getHelper()).queryUserShareEndpoints(userId, endpointId);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sets familyId on the entry and stores it under id familyId + endpointId, replacing any row
     * with that id.
     */
    public void insert(String familyId, BLEndpointInfo endPointInfo) {
        try {
            new EndpointInfoDao(getHelper()).insertEndpointInfo(familyId, endPointInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole endpoint table in one transaction: all rows are deleted and the list is
     * inserted, so a failure keeps the old rows.
     */
    public void insertAllFamilyDeviceList(List<BLEndpointInfo> endPointInfos) {
        try {
            new EndpointInfoDao(getHelper()).insertAllList(endPointInfos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeUserShareEndpointInfo(String userId, String endpointId) {
        try {
            new ShareEndpointInfoDao(getHelper()).deleteUserEndpoints(userId, endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads, changes and saves the row, and writes nothing when the row is absent. The save also
     * rewrites the member rows from the list the lookup attached.
     */
    public boolean updateEndpointGroup(String familyId, String endpointId, String group) {
        try {
            EndpointInfoDao familyInfoDao = new EndpointInfoDao(getHelper());
            BLEndpointInfo blEndpointInfo = familyInfoDao.queryForId(familyId, endpointId);
            if (blEndpointInfo != null) {
                blEndpointInfo.setVGroup(group);
                familyInfoDao.createOrUpdate(blEndpointInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Upserts by the entry's own id, which must already be set, and rewrites its group member
     * rows.
     */
    public void updateEndpointInfo(BLEndpointInfo endpointInfo) {
        try {
            new EndpointInfoDao(getHelper()).createOrUpdate(endpointInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts each entry in one transaction, with ids used as they are.
     */
    public void updateEndpointInfosOrder(List<BLEndpointInfo> endpointInfoList) {
        try {
            new EndpointInfoDao(getHelper()).updateOrder(endpointInfoList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same load, change and save path as updateEndpointGroup, for the friendly name.
     */
    public boolean updateEndpointName(String familyId, String endpointId, String name) {
        try {
            EndpointInfoDao familyInfoDao = new EndpointInfoDao(getHelper());
            BLEndpointInfo blEndpointInfo = familyInfoDao.queryForId(familyId, endpointId);
            if (blEndpointInfo != null) {
                blEndpointInfo.setFriendlyName(name);
                familyInfoDao.createOrUpdate(blEndpointInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean updateEndpointRoom(String familyId, String endpointId, String roomId) {
        try {
            EndpointInfoDao familyInfoDao = new EndpointInfoDao(getHelper());
            BLEndpointInfo blEndpointInfo = familyInfoDao.queryForId(familyId, endpointId);
            if (blEndpointInfo != null) {
                blEndpointInfo.setRoomId(roomId);
                familyInfoDao.createOrUpdate(blEndpointInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces the user's shares. The user's old share rows are deleted first, so a null or empty
     * list leaves the user with none. Each device is then upserted into the endpoint table. A
     * share row naming the user, the owner who shared it and the share time is collected, and all
     * share rows are inserted in one batch at the end.
     */
    public void updateShareEndpointInfo(String userId, List<DataShareDeviceList.ShareDeviceInfo> shareDeviceInfos) {
        try {
            ShareEndpointInfoDao shareEndpointInfoDao = new ShareEndpointInfoDao(getHelper());
            EndpointInfoDao endpointInfoDao = new EndpointInfoDao(getHelper());
            shareEndpointInfoDao.deleteUserEndpoints(userId);
            if (shareDeviceInfos == null || shareDeviceInfos.isEmpty()) {
                return;
            }

            ArrayList<ShareEndpointInfo> shareEndpointInfos = new ArrayList<>();
            for (DataShareDeviceList.ShareDeviceInfo shareDeviceInfo : shareDeviceInfos) {
                // Each shared device is upserted into the endpoint table under its endpoint id,
                // which the share rows refer to.
                shareDeviceInfo.getDevinfo().setId(shareDeviceInfo.getDevinfo().getEndpointId());
                endpointInfoDao.createOrUpdate(shareDeviceInfo.getDevinfo());
                ShareEndpointInfo shareEndpointInfo = new ShareEndpointInfo();
                shareEndpointInfo.setUserId(userId);
                shareEndpointInfo.setOwnerUserId(shareDeviceInfo.getShareFrom());
                shareEndpointInfo.setShareTime(shareDeviceInfo.getShareTime());
                shareEndpointInfo.setEndpointInfo(shareDeviceInfo.getDevinfo());
                shareEndpointInfos.add(shareEndpointInfo);
            }
            shareEndpointInfoDao.create(shareEndpointInfos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or updates entries for one family in one transaction, leaving other rows in place.
     */
    public void insert(String familyId, List<BLEndpointInfo> endPointInfos) {
        try {
            new EndpointInfoDao(getHelper()).insertList(familyId, endPointInfos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
