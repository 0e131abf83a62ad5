/*
 * Manages the rooms of a family. Every add, delete, rename or reorder goes through
 * RoomService.editRoom as a ParamEditRoom list of EditRoomInfo entries, each tagged with a
 * RoomAction string. When the response succeeds, the same change is written into the local room
 * table through DBRoomHelper. The response is passed on unchanged whether it succeeds or not.
 * Methods that take no family id use BLFamilyCacheHelper.curtFamilyID(), and the cache methods
 * read the database directly without any network call.
 */
package cn.com.broadlink.unify.libs.data_logic.room;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.room.db.DBRoomHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.RoomService;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataFamilyRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.ParamEditRoom;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.ParamEditRoom.EditRoomInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BLRoomDataManager {

    /**
     * All methods of this manager share this one database helper.
     */
    public final DBRoomHelper mRoomDBHelper = new DBRoomHelper(AppDBHelper.class);

    /**
     * Uses the current family id. The two-argument overload would also fall back to that id for an
     * empty value.
     */
    public Observable<BaseDataResult<DataEditRoom>> addRoom(BLRoomInfo roomInfo) {
        return addRoom(BLFamilyCacheHelper.curtFamilyID(), roomInfo);
    }

    /**
     * Uses the family that is current at call time.
     */
    public Observable<BaseDataResult> deleteRoom(String roomId) {
        return deleteRoom(BLFamilyCacheHelper.curtFamilyID(), roomId);
    }

    /**
     * Builds one batch with every deletion first and then every ordered room as a modify entry.
     * For example, 2 deleted rooms and 3 ordered rooms give 5 entries: 2 del followed by 3 modify.
     * deleteRoomList may be null, but orderRoomList is iterated without a null check.
     */
    public Observable<BaseDataResult> editRoom(final List<BLRoomInfo> orderRoomList, final List<BLRoomInfo> deleteRoomList) {
        ParamEditRoom params = new ParamEditRoom();

        List<EditRoomInfo> mangerList = new ArrayList<>();
        if(deleteRoomList != null){
            for(BLRoomInfo roomInfo : deleteRoomList){
                EditRoomInfo editRoomInfo = new EditRoomInfo();
                editRoomInfo.setAction(RoomAction.DEL);
                editRoomInfo.setRoomid(roomInfo.getRoomid());
                mangerList.add(editRoomInfo);
            }
        }

        for(BLRoomInfo roomInfo : orderRoomList){
            EditRoomInfo editRoomInfo = new EditRoomInfo(roomInfo);
            editRoomInfo.setAction(RoomAction.MODIFY);
            mangerList.add(editRoomInfo);
        }

        params.setManageinfo(mangerList);

        // The family id is read here when the request is built, and read again in the callback
        // when the response arrives.
        return RoomService.Creater.newService(true).editRoom(BLFamilyCacheHelper.curtFamilyID(), params)
                .concatMap(new Function<BaseDataResult<DataEditRoom>, ObservableSource<? extends BaseDataResult>>() {
            @Override
            public ObservableSource<? extends BaseDataResult> apply(BaseDataResult<DataEditRoom> result) {
                // The local table changes only after a successful response. On a failed or null
                // result the result is still emitted and the database is left as it was.
                if(result != null && result.isSuccess()){
                    // Receives exactly the list the caller passed, which is null when the call
                    // comes from editRoomOrder.
                    mRoomDBHelper.deleteRoom(deleteRoomList);
                    mRoomDBHelper.updateAllRoom(orderRoomList, BLFamilyCacheHelper.curtFamilyID());
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * Sends a single modify entry that carries the new name.
     */
    public Observable<BaseDataResult> editRoomName(final BLRoomInfo roomInfo, final String name) {
        ParamEditRoom params = new ParamEditRoom();
        List<EditRoomInfo> mangerList = new ArrayList<>();
        EditRoomInfo editRoomInfo = new EditRoomInfo(roomInfo);
        editRoomInfo.setName(name);
        editRoomInfo.setAction(RoomAction.MODIFY);
        mangerList.add(editRoomInfo);
        params.setManageinfo(mangerList);

        return RoomService.Creater.newService(true).editRoom(BLFamilyCacheHelper.curtFamilyID(), params)
                .concatMap(new Function<BaseDataResult<DataEditRoom>, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult<DataEditRoom> result) {
                        if(result != null && result.isSuccess()){
                            // The caller's roomInfo keeps its old name until the server accepts
                            // the change. It is then renamed and saved.
                            roomInfo.setName(name);
                            mRoomDBHelper.updateRoomInfo(roomInfo);
                        }
                        return Observable.just(result);
                    }
                });
    }

    /**
     * Reorders rooms without deleting any, by passing null as the delete list.
     */
    public Observable<BaseDataResult> editRoomOrder(List<BLRoomInfo> orderRoomList) {
        return editRoom(orderRoomList, null);
    }

    public List<BLRoomInfo> roomCacheList() {
        return roomCacheList(BLFamilyCacheHelper.curtFamilyID());
    }

    /**
     * An empty or null family id falls back to the current family.
     */
    public List<BLRoomInfo> roomCacheListOrderByCreatTime(String familyId) {
        String familyID = familyId;
        if(TextUtils.isEmpty(familyID)){
            familyID = BLFamilyCacheHelper.curtFamilyID();
        }
        return mRoomDBHelper.familyRoomListOrderByCreatTime(familyID);
    }

    /**
     * Local lookup by room id only; no request is made.
     */
    public BLRoomInfo roomInfo(String roomId) {
        return mRoomDBHelper.roomInfo(roomId);
    }

    public Observable<BaseDataResult<DataFamilyRoom>> roomList(boolean isLocalLanEnable) {
        return roomList(BLFamilyCacheHelper.curtFamilyID(), isLocalLanEnable);
    }

    /**
     * An empty or null familyId falls back to the current family.
     */
    public Observable<BaseDataResult<DataEditRoom>> addRoom(String familyId, BLRoomInfo roomInfo) {

        String familyID = familyId;
        if(TextUtils.isEmpty(familyID)){
            familyID = BLFamilyCacheHelper.curtFamilyID();
        }

        // The caller's roomInfo gets the family id before the request is sent, so the caller's
        // object is changed even if the request fails.
        roomInfo.setFamilyId(familyID);
        ParamEditRoom params = new ParamEditRoom();

        List<EditRoomInfo> mangerList = new ArrayList<>();
        EditRoomInfo editRoomInfo = new EditRoomInfo(roomInfo);
        editRoomInfo.setAction(RoomAction.ADD);
        mangerList.add(editRoomInfo);
        params.setManageinfo(mangerList);

        // The anonymous callback below needs an effectively final copy, because familyID may be
        // reassigned above.
        final String finalFamilyId = familyID;
        return RoomService.Creater.newService(true).editRoom(familyID, params)
                .concatMap(new Function<BaseDataResult<DataEditRoom>, ObservableSource<? extends BaseDataResult<DataEditRoom>>>() {
            @Override
            public ObservableSource<? extends BaseDataResult<DataEditRoom>> apply(BaseDataResult<DataEditRoom> result) {
                if(result != null && result.isSuccess()){
                    // Stores element 0 of the addroom list from the response, so the cached room
                    // is the server's version and not the local roomInfo.
                    mRoomDBHelper.createRoom(result.dataInfo(DataEditRoom.class).getAddroom().get(0), finalFamilyId);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * familyId is sent as given, without the fallback to the current family that addRoom applies.
     */
    public Observable<BaseDataResult> deleteRoom(final String familyId,final String roomId) {
        ParamEditRoom params = new ParamEditRoom();

        List<EditRoomInfo> mangerList = new ArrayList<>();
        EditRoomInfo editRoomInfo =  new EditRoomInfo();
        editRoomInfo.setAction(RoomAction.DEL);
        editRoomInfo.setRoomid(roomId);
        mangerList.add(editRoomInfo);
        params.setManageinfo(mangerList);
        return RoomService.Creater.newService(true).editRoom(familyId, params)
                .concatMap(new Function<BaseDataResult<DataEditRoom>, ObservableSource<? extends BaseDataResult>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult> apply(BaseDataResult<DataEditRoom> result) {
                        if(result != null && result.isSuccess()){
                            mRoomDBHelper.deleteRoom(roomId);
                        }
                        return Observable.just(result);
                    }
                });
    }

    /**
     * An empty or null family id falls back to the current family.
     */
    public List<BLRoomInfo> roomCacheList(String familyId) {
        String familyID = familyId;
        if(TextUtils.isEmpty(familyID)){
            familyID = BLFamilyCacheHelper.curtFamilyID();
        }

        return mRoomDBHelper.familyRoomList(familyID);
    }

    /**
     * A full refresh. On success the family's cached rooms are deleted first and then replaced by
     * the server list, so rooms removed on the server also disappear locally.
     */
    public Observable<BaseDataResult<DataFamilyRoom>> roomList(final String familyID, boolean isLocalLanEnable) {
        return RoomService.Creater.newService(isLocalLanEnable).roomList(familyID)
                .concatMap(new Function<BaseDataResult<DataFamilyRoom>, ObservableSource<? extends BaseDataResult<DataFamilyRoom>>>() {
                    @Override
                    public ObservableSource<? extends BaseDataResult<DataFamilyRoom>> apply(BaseDataResult<DataFamilyRoom> dataFamilyRoomBaseDataResult) {
                        if(dataFamilyRoomBaseDataResult != null && dataFamilyRoomBaseDataResult.isSuccess()){
                            // This must run before updateAllRoom; with the order reversed, the
                            // rooms just written would be deleted.
                            mRoomDBHelper.deleteFamilyRooms(familyID);
                            mRoomDBHelper.updateAllRoom(dataFamilyRoomBaseDataResult.dataInfo(DataFamilyRoom.class).getRoomList(), familyID);
                        }
                        return Observable.just(dataFamilyRoomBaseDataResult);
                    }
                });
    }

    /**
     * The action strings sent in each EditRoomInfo entry.
     */
    public interface RoomAction {
        String ADD = "add";
        String DEL = "del";
        String MODIFY = "modify";
    }

}
