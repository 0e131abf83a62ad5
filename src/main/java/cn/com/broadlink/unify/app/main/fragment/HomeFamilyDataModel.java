/*
 * Process-wide holder for the current family's data: the family itself, its rooms, its endpoints
 * and the camera subset of those endpoints. initFamilyData refreshes the three lists in place from
 * the room and endpoint managers' caches, so callers holding list references see the new contents.
 * setFamilyInfo must be called before isFamilyAdmin for the admin check to see a family.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.common.app.AppConstants;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HomeFamilyDataModel {

    public BLFamilyInfo           familyInfo;

    public List<BLRoomInfo>       roomList      = new ArrayList<>();

    public List<BLEndpointInfo>   endpointList  = new ArrayList<>();
    public List<BLEndpointInfo> cameraList = new ArrayList<>();
    public BLEndpointDataManager  mEndpointDataManager;
    public BLRoomDataManager      mRoomDataManager;

    public HomeFamilyDataModel() {
        mRoomDataManager = new BLRoomDataManager();
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());

    }

    public static volatile HomeFamilyDataModel mInstance;

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads.
     * The inner null check stops two threads that both saw null from each creating an instance.
     */
    public static HomeFamilyDataModel getInstance() {
        if (mInstance == null) {
            synchronized (HomeFamilyDataModel.class) {
                if (mInstance == null) {
                    mInstance = new HomeFamilyDataModel();
                }
            }
        }
        return mInstance;
    }

    public void setFamilyInfo(BLFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    /**
     * Order matters: endpointList must be refilled before cameraList, because initCameraList
     * filters endpointList.
     */
    public void initFamilyData() {
        roomList.clear();
        roomList.addAll(mRoomDataManager.roomCacheList());
        endpointList.clear();
        endpointList.addAll(allEndpointList());
        cameraList.clear();
        cameraList.addAll(initCameraList());
    }

    /**
     * Keeps the endpoints whose product id AppConstants.isCamera accepts, then sorts them.
     */
    private List<BLEndpointInfo> initCameraList() {
        List<BLEndpointInfo> list = new ArrayList();
        for (BLEndpointInfo mEndpointInfo : endpointList) {
            if (AppConstants.isCamera(mEndpointInfo.getProductId())) {
                list.add(mEndpointInfo);
            }
        }

        Collections.sort(list, new Comparator<BLEndpointInfo>() {
            @Override
            public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                BLEndpointExtendInfo e1 = o1.getExtendInfo();
                BLEndpointExtendInfo e2 = o2.getExtendInfo();
                // When both orders are nonzero they sort ascending, so orders 3 and 1 put the
                // second endpoint first. If either order is 0, creation times decide.
                if(e1.getOrder() != 0 && e2.getOrder() != 0){
                    return Integer.compare(e1.getOrder() ,e2.getOrder());
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date d1 = sdf.parse(o1.getCreateTime());
                    Date d2 = sdf.parse(o2.getCreateTime());
                    // The reversed arguments sort newest first: times 1000 and 2000 give
                    // compare(2000, 1000) > 0, which places o2 ahead. Parse failures fall through
                    // and count the pair as equal.
                    return Long.compare(d2.getTime(), d1.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        return list;
    }

    private List<BLEndpointInfo> allEndpointList() {
        // Takes the endpoint manager's cached list and passes it through
        // BLEndpointSDKHelper.addDevToNetWorkInit before it is copied into endpointList.
        List<BLEndpointInfo> list = mEndpointDataManager.endpointCacheList();
        BLEndpointSDKHelper.addDevToNetWorkInit(list);
        return list;
    }

    public List<BLEndpointInfo> getEndpointList() {
        return endpointList;
    }

    public List<BLEndpointInfo> getCameraList() {
        return cameraList;
    }


    public boolean isFamilyAdmin() {
        return BLUserPermissions.isFamilyAdmin(familyInfo);
    }


}
