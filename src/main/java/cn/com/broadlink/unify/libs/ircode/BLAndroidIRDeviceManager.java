/*
 * Keeps IR remote devices in cloud private data (tag irVTDevice, key "familyId/deviceId") and
 * mirrors them in a local database through DBIRCodeHelper. irDeviceList downloads a family's
 * records, parses each record's JSON into a device plus its code functions and channels, and
 * replaces the family's local rows. Each edit method reads the device's current codes and channels
 * from the database, changes one of them, and passes all three to irDeviceUpdate. irDeviceUpdate
 * rebuilds the device's content JSON, uploads the whole device record, and rewrites the local
 * device, code and channel rows only after the server reports success.
 */
package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.ircode.data.DeviceContentInfo;
import cn.com.broadlink.unify.libs.ircode.data.DeviceContentInfo.ChannelInfo;
import cn.com.broadlink.unify.libs.ircode.data.DeviceContentInfo.Code;
import cn.com.broadlink.unify.libs.ircode.data.DeviceContentInfo.CodeInfo;
import cn.com.broadlink.unify.libs.ircode.data.IrDeviceListResult;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.private_data.IPrivateDataService;
import cn.com.broadlink.unify.libs.private_data.data.DataPrivateDataInfo;
import cn.com.broadlink.unify.libs.private_data.data.ParamQueryPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUpdatePrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ResultPrivateDataInfo;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外转发器设备管理
 */
public class BLAndroidIRDeviceManager {

    /**
     * Tag attached to every query, update and delete here, so these calls only touch IR device
     * records.
     */
    public final static String MATG = "irVTDevice";
    public DBIRCodeHelper      mIrDBHelper;

    public BLAndroidIRDeviceManager() {
        mIrDBHelper = new DBIRCodeHelper();
    }

    /**
     * 设备列表转换
     */
    public Observable<IrDeviceListResult> irDeviceList(final String familyId,boolean needUpdate) {
        ParamQueryPrivateData paramQueryPrivateData = new ParamQueryPrivateData();
        paramQueryPrivateData.setFamilyid(familyId);
        // The family id plus a slash is the same prefix that deleteDevice and irDeviceUpdate put
        // in front of each device id.
        paramQueryPrivateData.setMkeyid(familyId + "/");
        paramQueryPrivateData.setMtag(MATG);
        return IPrivateDataService.Creater.newService(needUpdate).privateDataQuery(familyId, paramQueryPrivateData).map(new Function<ResultPrivateDataInfo, IrDeviceListResult>() {
            @Override
            public IrDeviceListResult apply(ResultPrivateDataInfo resultPrivateDataInfo) throws Exception {
                IrDeviceListResult irDeviceListResult = new IrDeviceListResult();
                if (resultPrivateDataInfo != null) {
                    irDeviceListResult.setStatus(resultPrivateDataInfo.getStatus());
                    // On success, the family's local devices are cleared before anything is
                    // re-inserted, even when no data comes back, so devices removed on the server
                    // also disappear locally.
                    if (resultPrivateDataInfo.isSuccess()) {
                        mIrDBHelper.deleteFamilyIrDevice(familyId);
                    }
                    if (resultPrivateDataInfo.isSuccess() && resultPrivateDataInfo.getData() != null) {
                        ArrayList<IRDeviceInfo> irDeviceInfos = new ArrayList<>();
                        ArrayList<IRCodeFunctionInfo> irCodeInfos = new ArrayList<>();
                        ArrayList<IRChannelInfo> irChannelInfos = new ArrayList<>();
                        for (DataPrivateDataInfo dataPrivateDataInfo : resultPrivateDataInfo.getData()) {
                            // Each record is parsed on its own; if one throws, it is skipped
                            // silently and the loop continues. The device and any codes or
                            // channels added before the failure stay in the lists.
                            try {
                                IRDeviceInfo irDeviceInfo = JSON.parseObject(dataPrivateDataInfo.getContent(), IRDeviceInfo.class);
                                if (irDeviceInfo != null) {
                                    // The generated id is the family id followed by the device id;
                                    // for example, family "F" with device id 7 gives "F7".
                                    irDeviceInfo.setGeneratedId(familyId + irDeviceInfo.getId());
                                    irDeviceListResult.getIrDeviceList().add(irDeviceInfo);

                                    irDeviceInfos.add(irDeviceInfo);
                                    if (irDeviceInfo.getContent() != null) {
                                        DeviceContentInfo deviceContentInfo = JSON.parseObject(irDeviceInfo.getContent(), DeviceContentInfo.class);
                                        //红外发射行为数据
                                        if (deviceContentInfo.getIrData() != null) {
                                            for (CodeInfo codeInfo : deviceContentInfo.getIrData()) {
                                                IRCodeFunctionInfo irCodeFunctionInfo = new IRCodeFunctionInfo();
                                                // Only the first code of each function is kept; a
                                                // function with an empty code list throws and ends
                                                // parsing of that record.
                                                irCodeFunctionInfo.setCode(codeInfo.getCodeList().get(0).getCode());
                                                irCodeFunctionInfo.setFunction(codeInfo.getFunction());
                                                irCodeFunctionInfo.setDeviceId(irDeviceInfo.getId());
                                                irCodeInfos.add(irCodeFunctionInfo);
                                            }
                                        }
                                        //频道列表数据
                                        if (deviceContentInfo.getChannelList(
                                        ) != null) {
                                            for (ChannelInfo channelInfo : deviceContentInfo.getChannelList()) {
                                                IRChannelInfo irChannelInfo = new IRChannelInfo();
                                                irChannelInfo.setName(channelInfo.getName());
                                                irChannelInfo.setSerialnum(channelInfo.getExtend());
                                                irChannelInfo.setIconPath(channelInfo.getBackground());
                                                // A collect value of 0 means not collected; any
                                                // other value means collected.
                                                if (channelInfo.getCollect() == 0) {
                                                    irChannelInfo.setCollected(false);
                                                } else {
                                                    irChannelInfo.setCollected(true);
                                                }
                                                irChannelInfo.setDeviceId(irDeviceInfo.getId());
                                                irChannelInfos.add(irChannelInfo);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {}

                        }
                        // All parsed rows are written in one batch after the loop, and only when
                        // the query succeeded and returned data.
                        mIrDBHelper.update(irDeviceInfos);
                        mIrDBHelper.createOrUpdateCodeInfo(irCodeInfos);
                        mIrDBHelper.createOrUpdateChannelInfo(irChannelInfos);
                    }
                }
                return irDeviceListResult;
            }
        });
    }

    /**
     * 删除指定设备
     */
    public Observable<BaseResult> deleteDevice(String devid) {
        DataPrivateDataInfo dataPrivateDataInfo = new DataPrivateDataInfo();
        dataPrivateDataInfo.setMkeyid(BLFamilyCacheHelper.curtFamilyID() + "/" + devid);
        dataPrivateDataInfo.setMtag(MATG);
        ParamUpdatePrivateData paramUpdatePrivateData = new ParamUpdatePrivateData();
        paramUpdatePrivateData.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        paramUpdatePrivateData.getDatalist().add(dataPrivateDataInfo);
        return IPrivateDataService.Creater.newService().privateDataDelete(paramUpdatePrivateData);
    }


    /**
     * Re-uploads the device with its stored codes and channels, so only the fields set on
     * deviceInfo change.
     */
    public Observable<Boolean> deviceInfoUpdate(final IRDeviceInfo deviceInfo){
        return irDeviceUpdate(deviceInfo,getIrDBHelper().queryCodeByDeviceId(deviceInfo.getId()),
                getIrDBHelper().queryChannelInfoByDeviceId(deviceInfo.getId()));
    }

    /**
     * 更新遥控器频道
     */
    public Observable<Boolean> changeDeviceChannel(final IRDeviceInfo irDeviceInfo,
                                             List<IRChannelInfo> irChannelInfos) {
        // The given list replaces the device's whole channel list; stored codes are kept.
        return irDeviceUpdate(irDeviceInfo, mIrDBHelper.queryCodeByDeviceId(irDeviceInfo.getId()), irChannelInfos);
    }



    /**
     * 删除频道信息
     */
    public Observable<Boolean> channelListDelete(final IRDeviceInfo irDeviceInfo,
                                                 List<IRChannelInfo> deleteIrChannelInfoList) {
        // Channels are matched by id. For example, with stored ids 1, 2, 3 and delete ids 2 and 9,
        // channels 1 and 3 remain; ids that are not stored are ignored.
        List<IRChannelInfo> channelInfoList = mIrDBHelper.queryChannelInfoByDeviceId(irDeviceInfo.getId());
        List<IRChannelInfo> needRemoverChannelList = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (IRChannelInfo irChannelInfo : deleteIrChannelInfoList) {
            ids.add(irChannelInfo.getId());
        }
        for (IRChannelInfo irChannelInfo : channelInfoList) {
            if (ids.contains(irChannelInfo.getId())) {
                needRemoverChannelList.add(irChannelInfo);
            }
        }
        // The removed objects come from this same query list, so removeAll matches them even
        // without a custom equals.
        channelInfoList.removeAll(needRemoverChannelList);
        return irDeviceUpdate(irDeviceInfo, mIrDBHelper.queryCodeByDeviceId(irDeviceInfo.getId()), channelInfoList);
    }

    /**
     * 更新频道列表
     */
    public Observable<Boolean> channelUpdate(final IRDeviceInfo irDeviceInfo,
                                       final IRChannelInfo updateIrChannelInfo) {

        List<IRChannelInfo> deviceChannelList = mIrDBHelper.queryChannelInfoByDeviceId(irDeviceInfo.getId());
        if (deviceChannelList == null) {
            deviceChannelList = new ArrayList<>();
        }
        // A positive id replaces the matching stored channel at its position. An id that matches
        // nothing leaves the list unchanged, but the device is still re-uploaded. An id of 0 or
        // less is appended as a new channel.
        if (updateIrChannelInfo.getId() > 0) {
            for (int i = 0; i < deviceChannelList.size(); i++) {
                IRChannelInfo irChannelInfo = deviceChannelList.get(i);
                if (updateIrChannelInfo.getId() == irChannelInfo.getId()) {
                    deviceChannelList.remove(i);
                    deviceChannelList.add(i, updateIrChannelInfo);
                    break;
                }
            }
        } else {
            deviceChannelList.add(updateIrChannelInfo);
        }
        return irDeviceUpdate(irDeviceInfo, mIrDBHelper.queryCodeByDeviceId(irDeviceInfo.getId()), deviceChannelList);
    }

    /**
     * 设备修改PrivateData统一主方法
     */
    public Observable<Boolean> irDeviceUpdate(final IRDeviceInfo deviceInfo, final List<IRCodeFunctionInfo> codeInfoList,
                                              final List<IRChannelInfo> channelInfoList) {

        DeviceContentInfo deviceContentInfo = new DeviceContentInfo();
        // A null list leaves the field unset in the uploaded JSON; an empty list uploads an empty
        // array.
        if (codeInfoList != null) {
            List<CodeInfo> codeInfos = new ArrayList<>();
            for (IRCodeFunctionInfo irCodeFunctionInfo : codeInfoList) {
                CodeInfo codeInfo = new CodeInfo();
                List<Code> codeList = new ArrayList<>();
                // Each function is wrapped with exactly one Code, the same single code that
                // irDeviceList reads back with get(0).
                Code code = new Code();
                code.setCode(irCodeFunctionInfo.getCode());
                codeList.add(code);
                codeInfo.setCodeList(codeList);
                codeInfo.setFunction(irCodeFunctionInfo.getFunction());
                codeInfos.add(codeInfo);
            }
            deviceContentInfo.setIrData(codeInfos);
        }
        if (channelInfoList != null) {
            List<ChannelInfo> channelInfos = new ArrayList<>();
            for (IRChannelInfo irChannelInfo : channelInfoList) {
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setExtend(irChannelInfo.getSerialnum());
                channelInfo.setName(irChannelInfo.getName());
                // A null icon path leaves background unset.
                if (irChannelInfo.getIconPath() != null) {
                    channelInfo.setBackground(irChannelInfo.getIconPath());
                }
                if (irChannelInfo.isCollected()) {
                    channelInfo.setCollect(1);
                } else {
                    channelInfo.setCollect(0);
                }
                channelInfos.add(channelInfo);
            }
            deviceContentInfo.setChannelList(channelInfos);
        }

        // The content is written onto the caller's object before the upload, so it changes even if
        // the upload fails.
        deviceInfo.setContent(JSON.toJSONString(deviceContentInfo));
        ParamUpdatePrivateData paramUpdatePrivateData = new ParamUpdatePrivateData();
        paramUpdatePrivateData.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        DataPrivateDataInfo dataPrivateDataInfo = new DataPrivateDataInfo();
        dataPrivateDataInfo.setMkeyid(BLFamilyCacheHelper.curtFamilyID() + "/" + deviceInfo.getId());
        dataPrivateDataInfo.setContent(JSON.toJSONString(deviceInfo));
        dataPrivateDataInfo.setMtag(MATG);
        paramUpdatePrivateData.getDatalist().add(dataPrivateDataInfo);
        // Everything below runs only when the upload emits a result. A missing or unsuccessful
        // result returns false and leaves the local database untouched.
        return IPrivateDataService.Creater.newService(true).privateDataUpdate(paramUpdatePrivateData).map(new Function<BaseResult, Boolean>() {
            @Override
            public Boolean apply(BaseResult baseResult) throws Exception {
                if (baseResult != null && baseResult.isSuccess()) {
                    //更新到数据库
                    mIrDBHelper.createOrUpdateDeviceInfo(deviceInfo);
                    // Rows are deleted and then re-inserted, so functions or channels dropped from
                    // the lists do not stay behind locally.
                    mIrDBHelper.deleteDeviceCode(deviceInfo.getId());
                    if (codeInfoList != null) {
                        for (IRCodeFunctionInfo irCodeFunctionInfo : codeInfoList) {
                            // The device id is set on the caller's objects so each inserted row
                            // points at this device.
                            irCodeFunctionInfo.setDeviceId(deviceInfo.getId());
                            mIrDBHelper.createOrUpdateCodeInfo(irCodeFunctionInfo);
                        }
                    }
                    // 最后更新频道列表
                    mIrDBHelper.deleteDeviceChannel(deviceInfo.getId());
                    if (channelInfoList != null) {
                        for (IRChannelInfo irChannelInfo : channelInfoList) {
                            irChannelInfo.setDeviceId(deviceInfo.getId());
                            mIrDBHelper.createOrUpdateChannelInfo(irChannelInfo);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public DBIRCodeHelper getIrDBHelper() {
        return mIrDBHelper;
    }
}
