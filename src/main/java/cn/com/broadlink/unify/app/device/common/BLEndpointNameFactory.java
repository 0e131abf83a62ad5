/*
 * Checks whether a proposed endpoint name is already taken within one room. Each check reads the
 * room's cached endpoints from the data manager and compares the name with every endpoint's
 * friendly name and with the virtual device names in that endpoint's serialized group info, which
 * the group tool parses. A group entry whose params equal the caller's params as a set counts as
 * the caller's own group and is skipped. The two shorter existName overloads feed the
 * five-argument existGroupName with no group or params, while the five-argument existName serves
 * editing.
 */
package cn.com.broadlink.unify.app.device.common;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointGroupTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.List;

public class BLEndpointNameFactory {
    public BLEndpointDataManager mEndDataManager;

    public BLEndpointNameFactory(BLEndpointDataManager endpointDataManager) {
        mEndDataManager = endpointDataManager;
    }

    /**
     * Returns true when any parsed entry whose params do not match params in both directions has a
     * virtual device named name. Null params makes every entry eligible. For example, params [a,
     * b] against entry params [b, a] skips that entry, but entry params [a] is compared. Empty or
     * unparsable group info gives false.
     */
    private boolean existGroupName(String name, String groupInfo, List<String> params) {

        if (!TextUtils.isEmpty(groupInfo)) {
            List<BLDevGroupInfo> groupInfoList = EndpointGroupTools.parseGroupInfoList(groupInfo);
            if (groupInfoList != null) {
                for (BLDevGroupInfo blDevGroupInfo : groupInfoList) {
                    // 判断组是不是同一组
                    boolean b = params != null && blDevGroupInfo.getParams().containsAll(params) && params.containsAll(blDevGroupInfo.getParams());
                    // 不是同一组的话判断名称是不是一样
                    if (!b && blDevGroupInfo.getVDevice() != null && name.equals(blDevGroupInfo.getVDevice().getName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 名称是否存在
     *
     * @param roomId        房间ID
     * @param newName       新名称
     * @return true 存在， false 不存在
     */
    public boolean existName(String roomId, String newName) {
        return existName(null, roomId, newName);
    }


    /**
     * 名称是否存在
     *
     * @param curEndpointId 当前设备ID（新建设备传null）
     * @param roomId        房间ID
     * @param newName       新名称
     * @return true 存在， false 不存在
     */
    public boolean existName(String curEndpointId, String roomId, String newName) {
        return existGroupName(curEndpointId, roomId, newName, null, null);
    }



    /**
     * A matching curEndpointId marks the caller's own endpoint, whose friendly name only clashes
     * when curGroupInfo has two or more entries. Any other endpoint clashes on an equal friendly
     * name. Group names of every endpoint, including the caller's own, are also checked. With a
     * null curEndpointId nothing counts as self.
     */
    public boolean existGroupName(String curEndpointId, String roomId, String newName, List<BLProductProfileInfo.GroupInfo> curGroupInfo, List<String> curParams) {
        List<BLEndpointInfo> existEndpointList = mEndDataManager.endpointCacheListByRoom(roomId);

        for (BLEndpointInfo existEndpointInfo : existEndpointList) {
            // 是不是自身,是自身并且是child，判断自身所在组的名称是否重复
            boolean isSelf = curEndpointId != null && curEndpointId.equals(existEndpointInfo.getEndpointId());
            if (isSelf && curGroupInfo != null && curGroupInfo.size() > 1) {
                if (existEndpointInfo.getFriendlyName().equals(newName)) {
                    return true;
                }
            }

            // 如果不是自己，判断其主设备名称是否重复
            if (!isSelf && existEndpointInfo.getFriendlyName().equals(newName)) {
                return true;
            }


            if (existGroupName(newName, existEndpointInfo.getVGroup(), curParams)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 判断编辑的名称在本房间内是否已经存在
     */
    @SuppressWarnings("all")
    public boolean existName(String roomId, String newName, String oldName, String keyGroupInfo, List<String> keyParams) {
        // An unchanged name returns true before any lookup, so "no change" gives the same result
        // as a real clash.
        boolean condition = newName.equals(oldName);
        if (condition) {
            return true;
        }
        // 判断当前名称是否包含在分组中
        if (!TextUtils.isEmpty(keyGroupInfo)) {
            List<BLDevGroupInfo> groupInfoList = EndpointGroupTools.parseGroupInfoList(keyGroupInfo);
            if (groupInfoList != null) {
                for (BLDevGroupInfo blDevGroupInfo : groupInfoList) {
                    // 判断组是不是同一组
                    boolean b = blDevGroupInfo.getParams().containsAll(keyParams) && keyParams.containsAll(blDevGroupInfo.getParams());
                    // 不是同一组的话判断名称是不是一样
                    if (!b && blDevGroupInfo.getVDevice() != null && newName.equals(blDevGroupInfo.getVDevice().getName())) {
                        return true;
                    }
                }
            }
        }

        List<BLEndpointInfo> existEndpointList = mEndDataManager.endpointCacheListByRoom(roomId);

        for (BLEndpointInfo existEndpointInfo : existEndpointList) {
            if (existEndpointInfo.getFriendlyName().equals(newName)) {
                return true;
            }
            if (existGroupName(newName, existEndpointInfo.getVGroup(), keyParams)) {
                return true;
            }
        }
        return false;
    }
}
