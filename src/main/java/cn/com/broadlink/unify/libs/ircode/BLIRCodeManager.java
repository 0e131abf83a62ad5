/*
 * Wraps the infrared-code web service and the local IR code database behind one object whose
 * methods each build a request, send it through a new IIRService instance and hand back an RxJava
 * Observable. Most methods map the raw response to a simpler value, returning null on failure and
 * the payload on success. The backup path reads a device's stored codes and channels from
 * mDBIRCodeHelper, packs them into an IrBackUpParam and serializes it by hand in getJsonString
 * before posting. Downloads either write and unpack air-conditioner code files on disk, or decrypt
 * a code payload with AES_IV_PREFIX and AES_KEY, and brand lookups also write the fetched brands
 * into the local database.
 */
package cn.com.broadlink.unify.libs.ircode;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.ircode.data.CodeInfoResult;
import cn.com.broadlink.unify.libs.ircode.data.ConfirmCaptchaParam;
import cn.com.broadlink.unify.libs.ircode.data.DeviceCloudBrandParam;
import cn.com.broadlink.unify.libs.ircode.data.DeviceCloudBrandResponse;
import cn.com.broadlink.unify.libs.ircode.data.DeviceUserBrandParam;
import cn.com.broadlink.unify.libs.ircode.data.GetCaptchaParam;
import cn.com.broadlink.unify.libs.ircode.data.GetCaptchaResult;
import cn.com.broadlink.unify.libs.ircode.data.GetChannelParam;
import cn.com.broadlink.unify.libs.ircode.data.GetChannelResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrCodeResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrTreeParam;
import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;
import cn.com.broadlink.unify.libs.ircode.data.GetLocateResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoParam;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderParam;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderResult;
import cn.com.broadlink.unify.libs.ircode.data.IrAddWishParam;
import cn.com.broadlink.unify.libs.ircode.data.IrBackUpParam;
import cn.com.broadlink.unify.libs.ircode.data.IrCodeDownloadParam;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.data.UploadFileResult;
import cn.com.broadlink.unify.libs.ircode.data.UserBrandInfoResult;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.alibaba.fastjson.JSON;
import com.hzy.libp7zip.P7ZipApi;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Infrared code service class
 *
 */
public class BLIRCodeManager {
    /**
     * Device type that backup treats as a channel-only device: for it no function codes are read,
     * the extend JSON carries only the code URL, and every channel entry is tagged with this same
     * value as its button type.
     */
    public static final int    BTN_TYPE_CHANNEL = 3;
    // AES key for infrared code data; placeholder value
    public static final byte[] AES_KEY          = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Prepended to the server's randkey in downloadIrCode; the combined string goes to
     * aeskeyDecrypt to obtain the per-response key used with AES_KEY.
     */
    public static final String AES_IV_PREFIX    = "aas45^#*";

    /**
     * Shared local store: backup reads codes and channels from it, and getCloudBrandInfo writes
     * fetched brand lists into it.
     */
    public DBIRCodeHelper mDBIRCodeHelper = new DBIRCodeHelper();

    /**
     * Serializes a backup request into the JSON body the backup endpoint receives: a root with
     * "data", "namespace" and "name", where "data" holds the device fields plus a "data" array of
     * per-function or per-channel entries. Returns null if any put throws JSONException.
     */
    private String getJsonString(IrBackUpParam param) {
        try {
            JSONObject rootObj = new JSONObject();
            JSONObject dataObj = new JSONObject();

            dataObj.put("brand", param.getData().getBrand());
            dataObj.put("model", param.getData().getModel());
            dataObj.put("familyName", param.getData().getFamilyName());
            dataObj.put("irId", param.getData().getIrId());
            dataObj.put("moduleName", param.getData().getModuleName());
            dataObj.put("moduleid", param.getData().getModuleid());
            dataObj.put("nickName", param.getData().getNickName());
            JSONArray picFileList = new JSONArray();
            // Every picture path is copied in order into the "picfile" array.
            for (String picFile : param.getData().getPicfile()) {
                picFileList.put(picFile);
            }
            dataObj.put("picfile", picFileList);
            dataObj.put("roomName", param.getData().getRoomName());
            dataObj.put("type", param.getData().getType());
            dataObj.put("userId", param.getData().getUserId());
            dataObj.put("extend", param.getData().getExtend());
            dataObj.put("share", param.getData().isShare());

            // One JSON object per BackUpCodeData; fields left unset by backup, such as channelId
            // for function entries, are written as whatever the getters return.
            JSONArray data = new JSONArray();
            for (IrBackUpParam.BackUpCodeData codeData : param.getData().getData()) {
                JSONObject resultitem = new JSONObject();
                resultitem.put("channelId", codeData.getChannelId());
                resultitem.put("function", codeData.getFunction());
                resultitem.put("index", codeData.getIndex());
                resultitem.put("name", codeData.getName());
                resultitem.put("orderIndex", codeData.getOrderIndex());
                resultitem.put("type", codeData.getType());
                resultitem.put("background", codeData.getBackgroud());
                resultitem.put("extend", codeData.getExtend());
                // The "codeList" key is written only when the entry has at least one code, so
                // channel entries built by backup carry no "codeList" at all.
                if (null != codeData.getCodeList() && codeData.getCodeList().size() > 0) {
                    JSONArray codeList = new JSONArray();
                    for (IrBackUpParam.BackUpCodeData.CodeListBean codeListBean : codeData.getCodeList()) {
                        JSONObject item = new JSONObject();
                        item.put("buttonId", codeListBean.getButtonId());
                        item.put("codeId", codeListBean.getCodeId());
                        item.put("delay", codeListBean.getDelay());
                        item.put("orderIndex", codeListBean.getOrderIndex());
                        // Code bytes become a JSON array of numbers, one per byte; Java bytes are
                        // signed, so a byte 0xFF is written as -1 and values fall in -128..127.
                        JSONArray codeArr = new JSONArray();
                        byte[] codeBytes = codeListBean.getCode();
                        for (int i = 0; i < codeBytes.length; i++) {
                            codeArr.put(codeBytes[i]);
                        }
                        item.put("code", codeArr);
                        codeList.put(item);
                    }
                    resultitem.put("codeList", codeList);
                }
                data.put(resultitem);
            }

            dataObj.put("data", data);

            rootObj.put("data", dataObj);

            // namespace and name sit beside "data" at the root and are taken from the param as is;
            // backup sets neither.
            rootObj.put("namespace", param.getNamespace());

            rootObj.put("name", param.getName());

            return rootObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Infrared commodity contribution
     *
     * @param pid   equipment pid
     * @param bcode brand name
     * @param brand model
     * @return whether the request succeeded
     */
    public Observable<Boolean> addWish(String pid, String bcode, String brand) {
        // The three arguments go, in order, to the data fields type, brand and model.
        IrAddWishParam param = new IrAddWishParam();
        IrAddWishParam.Data data = new IrAddWishParam.Data();
        data.setType(pid);
        data.setBrand(bcode);
        data.setModel(brand);
        param.setData(data);
        // Maps the server reply to true only when a non-null result reports success; any other
        // reply becomes false rather than an error.
        return IIRService.Creater.newService().addWish(param).map(new Function<BaseResult, Boolean>() {
            @Override
            public Boolean apply(BaseResult result) {
                return result != null && result.isSuccess();
            }
        });
    }

    /**
     * Equipment Backup Infrared Code
     *
     * @param deviceInfo Backup equipment
     * @param brand      brand name
     * @param bcode      model
     * @return Backup Status
     */
    public Observable<BaseResult> backup(IRDeviceInfo deviceInfo, String brand, String bcode, List<String> items, String irId) {
        // Builds the backup payload from the local database plus the current account and family
        // caches, then posts it as a raw JSON body.
        IrBackUpParam param = new IrBackUpParam();
        IrBackUpParam.BackUpData data = new IrBackUpParam.BackUpData();
        // Needs a cached user and a current family; the user and family name are read from the
        // caches, not passed in.
        data.setUserId(BLAccountCacheHelper.userInfo().getUserId());
        data.setModuleid(deviceInfo.getId());
        data.setFamilyName(BLFamilyCacheHelper.curtFamilyInfo().getName());
        List<IrBackUpParam.BackUpCodeData> backUpCodeDatas = new ArrayList<>();
        // Devices of any type other than 3 back up their learned function codes and a
        // location/source extend object; type 3 backs up only its code URL.
        if (deviceInfo.getType() != BTN_TYPE_CHANNEL) {
            // Each stored function with a non-empty code becomes one entry holding a
            // single-element code list; functions whose code string is empty are skipped.
            List<IRCodeFunctionInfo> irCodes = mDBIRCodeHelper.queryCodeByDeviceId(deviceInfo.getId());
            if (irCodes != null) {
                for (IRCodeFunctionInfo functionInfo : irCodes) {
                    if (!TextUtils.isEmpty(functionInfo.getCode())) {
                        IrBackUpParam.BackUpCodeData backUpCodeData = new IrBackUpParam.BackUpCodeData();
                        backUpCodeData.setFunction(functionInfo.getFunction());
                        List<IrBackUpParam.BackUpCodeData.CodeListBean> codeList = new ArrayList<>();
                        IrBackUpParam.BackUpCodeData.CodeListBean codeListBean = new IrBackUpParam.BackUpCodeData.CodeListBean();
                        // The code is stored as a hex string locally and converted to raw bytes
                        // here, which getJsonString then writes as a number array.
                        codeListBean.setCode(BLConvertUtils.hexStr2Bytes(functionInfo.getCode()));
                        codeList.add(codeListBean);
                        backUpCodeData.setCodeList(codeList);
                        backUpCodeDatas.add(backUpCodeData);
                    }
                }
            }

            // Only non-empty fields are added, so a device with just irId and countryId set yields
            // {"irId":...,"countryId":...}; with none set the extend is "{}".
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            if (!TextUtils.isEmpty(deviceInfo.getIrId())) {
                jsonObject.put("irId", deviceInfo.getIrId());
            }
            if (!TextUtils.isEmpty(deviceInfo.getIrSource())) {
                jsonObject.put("irsource", deviceInfo.getIrSource());
            }
            if (!TextUtils.isEmpty(deviceInfo.getProviderId())) {
                jsonObject.put("providerId", deviceInfo.getProviderId());
            }
            if (!TextUtils.isEmpty(deviceInfo.getCountryId())) {
                jsonObject.put("countryId", deviceInfo.getCountryId());
            }
            if (!TextUtils.isEmpty(deviceInfo.getProvinceId())) {
                jsonObject.put("provinceId", deviceInfo.getProvinceId());
            }
            if (!TextUtils.isEmpty(deviceInfo.getCityId())) {
                jsonObject.put("cityId", deviceInfo.getCityId());
            }
            data.setExtend(jsonObject.toJSONString());
        } else {
            // For type 3 the extend holds only codeUrl, written even if it is null.
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("codeUrl", deviceInfo.getCodeUrl());
            data.setExtend(jsonObject.toJSONString());
        }
        // Types 1 and 2 additionally append every stored channel as a separate entry after the
        // function-code entries.
        if (deviceInfo.getType() == 1 || deviceInfo.getType() == 2) {
            List<IRChannelInfo> channelInfos = mDBIRCodeHelper.queryChannelInfoByDeviceId(deviceInfo.getId());
            if (channelInfos != null) {
                for (IRChannelInfo channelInfo : channelInfos) {
                    IrBackUpParam.BackUpCodeData backUpCodeData = new IrBackUpParam.BackUpCodeData();
                    backUpCodeData.setName(channelInfo.getName());

                    // A channel id of zero or below is left unset, so the entry carries the
                    // getter's default instead of the stored value.
                    if (channelInfo.getChannelId() > 0) {
                        backUpCodeData.setChannelId(channelInfo.getChannelId());
                    }

                    // The channel's serial number travels in the entry's extend field, and the
                    // entry is tagged with type 3 to mark it as a channel.
                    backUpCodeData.setExtend(channelInfo.getSerialnum());
                    backUpCodeData.setType(BTN_TYPE_CHANNEL);

                    backUpCodeDatas.add(backUpCodeData);
                }
            }
        }

        data.setData(backUpCodeDatas);
        data.setBrand(brand);
        data.setModel(bcode);
        // items are the picture paths sent as "picfile"; getJsonString iterates them, so a list is
        // expected here.
        data.setPicfile(items);
        data.setModuleName(deviceInfo.getName());
        data.setNickName(BLAccountCacheHelper.userInfo().getUserNickName());
        data.setShare("0");
        // irId is sent only when given; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException before any request is made.
        if (!TextUtils.isEmpty(irId)) {
            data.setIrId(Integer.parseInt(irId));
        }
        // The numeric device type is converted to the pid string the server expects, the same
        // conversion used by the backup list queries.
        data.setType(IRElectricTypes.transformPid(deviceInfo.getType()));
        param.setData(data);
        // The body is the hand-built JSON from getJsonString, sent with content type
        // application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), getJsonString(param));

        return IIRService.Creater.newService().backup(requestBody);
    }

    /**
     * Verification code verification
     *
     * @param captchaId    Verification code ID
     * @param captchaValue Verification code value
     * @return Verify status
     */
    public Observable<BaseResult> confirmCaptcha(String captchaId, String captchaValue) {
        // Passes the captcha id and user-entered value through unchanged; the server's result is
        // returned without mapping.
        ConfirmCaptchaParam param = new ConfirmCaptchaParam();
        param.setCaptchaid(captchaId);
        param.setCaptchavalue(captchaValue);
        return IIRService.Creater.newService().confirmCaptcha(param);
    }

    /**
     * Download AC Infrared Code
     *
     * @param aircode_url Infrared Code Download Address
     * @return Download status
     */
    public Observable<BaseResult> downloadAcCode(String aircode_url) {
        // The response is either a raw code file or a JSON error; the two are told apart by
        // whether the body text contains "status".
        return IIRService.Creater.newService().downloadAcCode(aircode_url).map(new Function<ResponseBody, BaseResult>() {
            @Override
            public BaseResult apply(ResponseBody result) throws IOException {
                // An absent or empty body maps to null instead of a result.
                if (result != null) {
                    byte[] bytes = result.bytes();
                    if (bytes != null && bytes.length > 0) {
                        BaseResult baseResult = new BaseResult();
                        String resultStr = new String(bytes);
                        // A body without "status" is taken as code data, saved at the path
                        // IRAcCodeFileManager derives from the same URL, and reported as status 0.
                        if (!resultStr.contains("status")) {
                            File file = new File(IRAcCodeFileManager.irCodePath(aircode_url));
                            BLFileIOUtils.writeFileFromBytesByStream(file, bytes);
                            baseResult.setStatus(0);
                        } else {
                            // Otherwise the body is parsed as JSON and its "status" value is
                            // copied; getIntValue yields 0 when the key holds no number.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultStr);
                            int status = jsonObject.getIntValue("status");
                            baseResult.setStatus(status);
                        }
                        return baseResult;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Download AC Infrared Code
     *
     * @param irCodeId Infrared Code ID
     * @return Download status
     */
    public Observable<BaseResult> downloadAcCodeTypeLua(String irCodeId) {
        // Same status test as downloadAcCode, but the code arrives as an .xz archive that is
        // unpacked into the AC code directory.
        return IIRService.Creater.newService().downloadAcCodeByV3(irCodeId).map(new Function<ResponseBody, BaseResult>() {
            @Override
            public BaseResult apply(ResponseBody result) throws IOException {
                if (result != null) {
                    byte[] bytes = result.bytes();
                    if (bytes != null && bytes.length > 0) {
                        BaseResult baseResult = new BaseResult();
                        String resultStr = new String(bytes);
                        if (!resultStr.contains("status")) {
                            // The archive name is the MD5 hex of the code id, so downloading the
                            // same id again overwrites the same temp file.
                            String irCodeFileName = BLEncryptUtils.md5HexStr(irCodeId);
                            String irCodeZipPath = TextBuilder.concat(new StringBuilder().append(IRAcCodeFileManager.AC_TEMP_PATH),
                                    File.separator, irCodeFileName, ".xz");
                            String acCodePath = IRAcCodeFileManager.AC_CODE_PATH;
                            BLFileIOUtils.writeFileFromBytesByStream(irCodeZipPath, bytes);
                            // Using 7-Zip tool to decompress
                            int ret = P7ZipApi.executeCommand("7z x '" + irCodeZipPath + "' -r '-o/" + acCodePath + "'");
                            baseResult.setStatus(ret);
                        } else {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultStr);
                            int status = jsonObject.getIntValue("status");
                            baseResult.setStatus(status);
                        }
                        return baseResult;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Download infrared code
     *
     * @param ircodeid Infrared Code ID
     * @return Download status, infrared code information
     */
    public Observable<CodeInfoResult> downloadIrCode(String ircodeid) {
        IrCodeDownloadParam param = new IrCodeDownloadParam();
        param.setIrcodeid(ircodeid);
        // On success the response data is Base64 text of an AES-encrypted JSON document describing
        // the codes.
        return IIRService.Creater.newService().getIrCode(param).map(new Function<GetIrCodeResult, CodeInfoResult>() {
            @Override
            public CodeInfoResult apply(GetIrCodeResult getIrCodeResult) {
                if (getIrCodeResult != null) {
                    if (getIrCodeResult.isSuccess()) {
                        // The per-response key is recovered by joining AES_IV_PREFIX with the
                        // server's randkey and passing that to aeskeyDecrypt.
                        String irkey = BLEncryptUtils.aeskeyDecrypt(TextBuilder.newBuilder(AES_IV_PREFIX).append(getIrCodeResult.getRandkey()).toString());
                        // Decodes the Base64 payload with default flags, then decrypts it with the
                        // recovered key and AES_KEY using PKCS7 padding.
                        String decryptData = BLEncryptUtils.aesPKCS7PaddingDecrypt(irkey, AES_KEY, Base64.decode(getIrCodeResult.getData(), 0));
                        // The decrypted JSON is mapped onto CodeInfoResult, then stamped with the
                        // requested id and status 0 so callers can tell it from a failure result.
                        CodeInfoResult codeInfoResult = JSON.parseObject(decryptData, CodeInfoResult.class);
                        codeInfoResult.setIrId(ircodeid);
                        codeInfoResult.setStatus(0);
                        return codeInfoResult;
                    } else {
                        // A failed request still yields a CodeInfoResult carrying the server's
                        // status and message, and no code data.
                        CodeInfoResult result = new CodeInfoResult();
                        result.setStatus(getIrCodeResult.getStatus());
                        result.setMsg(getIrCodeResult.getMsg());
                        return result;
                    }
                }
                return null;
            }
        });
    }

    /**
     * get Verification Code
     *
     * @return Verification Code
     */
    public Observable<GetCaptchaResult> getCaptcha() {
        GetCaptchaParam param = new GetCaptchaParam();
        param.setTargeturl("");
        return IIRService.Creater.newService().getCaptcha(param);
    }

    /**
     * Get Channel List by provider ID
     *
     * @param countryid  region id
     * @param provinceid province id
     * @param cityid     urban id
     * @param providerid supplier id
     * @return channel list
     */
    public Observable<GetChannelResult> getChannel(String countryid, String provinceid, String cityid, int providerid) {
        // All four location values are sent as given, unlike getProvider, which skips empty
        // province and city codes.
        GetChannelParam param = new GetChannelParam();
        param.setCountrycode(countryid);
        param.setProvincecode(provinceid);
        param.setCitycode(cityid);
        param.setProviderid(providerid);
        return IIRService.Creater.newService().getChannel(param);
    }

    /**
     * Device brand request
     *
     * @param devtypeid Equipment Type pid
     * @return Brand List
     */
    public Observable<List<IRBrandInfo>> getCloudBrandInfo(int devtypeid) {
        // Type 2 uses a separate brand endpoint that takes no parameters; every other type sends
        // its type id to the general brand list.
        if (devtypeid == 2) {
            return IIRService.Creater.newService().cloudProviderBrandList().map(new Function<DeviceCloudBrandResponse, List<IRBrandInfo>>() {
                @Override
                public List<IRBrandInfo> apply(DeviceCloudBrandResponse response) {
                    if (response != null && response.isSuccess()) {
                        // A successful list is written to the local database under this type
                        // before being returned; failures return null and leave the database
                        // untouched.
                        mDBIRCodeHelper.createBrandList(response.getBrand(), devtypeid);
                        return response.getBrand();
                    } else {
                        return null;
                    }
                }
            });
        } else {
            // General brand list: the request carries only the device type id.
            DeviceCloudBrandParam param = new DeviceCloudBrandParam();
            param.setDevtypeid(devtypeid);
            return IIRService.Creater.newService().cloudBrandList(param).map(new Function<DeviceCloudBrandResponse, List<IRBrandInfo>>() {
                @Override
                public List<IRBrandInfo> apply(DeviceCloudBrandResponse response) {
                    if (response != null && response.isSuccess()) {
                        // Same caching as the type-2 branch, keyed by the requested type id.
                        mDBIRCodeHelper.createBrandList(response.getBrand(), devtypeid);
                        return response.getBrand();
                    } else {
                        return null;
                    }
                }
            });
        }
    }

    /**
     * Get Infrared Tree Data
     *
     * @param devtypeid Equipment Type pid
     * @param brandid   Brand ID
     * @return Infrared Tree Data
     */
    public Observable<IrTreeResult> getIrTree(int devtypeid, int brandid) {
        GetIrTreeParam param = new GetIrTreeParam();
        param.setBrandid(brandid);
        param.setDevtypeid(devtypeid);
        // The country code is added only when a current family is cached, so without one the tree
        // is requested by type and brand alone.
        if (BLFamilyCacheHelper.curtFamilyInfo() != null) {
            param.setCountrycode(BLFamilyCacheHelper.curtFamilyInfo().getCountryCode());
        }
        return IIRService.Creater.newService().getIrTree(param);
    }

    /**
     * Get Infrared Service Version
     *
     * @param infrareddb currently downloaded infrared code library
     * @return Infrared latest version
     */
    public Observable<GetIrVersionResult> getIrVersion(String infrareddb) {
        // Unlike the other calls, the service is created here with Boolean.FALSE passed in; the
        // version string is forwarded unchanged.
        return IIRService.Creater.newService(Boolean.FALSE).getIrVersion(infrareddb);
    }

    /**
     * Get Current Location
     *
     * @return Current Location
     */
    public Observable<GetLocateResult> getLocate() {
        return IIRService.Creater.newService().getLocate();
    }

    /**
     * Get Provider ID
     *
     * @param countryid  region id
     * @param provinceid province id
     * @param cityid     urban id
     * @return provider ID
     */
    public Observable<GetProviderResult> getProvider(String countryid, String provinceid, String cityid) {
        GetProviderParam param = new GetProviderParam();
        param.setCountrycode(countryid);
        // Province and city are optional: empty or null values are left out of the request instead
        // of being sent as empty strings.
        if (!TextUtils.isEmpty(provinceid)) {
            param.setProvincecode(provinceid);
        }
        if (!TextUtils.isEmpty(cityid)) {
            param.setCitycode(cityid);
        }
        return IIRService.Creater.newService().getProvider(param);
    }

    /**
     * Get Provider Information
     *
     * @param providerid provider ID
     * @return provider information
     */
    public Observable<GetProviderInfoResult> getProviderInfo(int providerid) {
        // Sends only the provider id; the result is returned without mapping.
        GetProviderInfoParam param = new GetProviderInfoParam();
        param.setProviderid(providerid);
        return IIRService.Creater.newService().getProviderInfo(param);
    }

    /**
     * Get backup infrared code
     *
     * @param userId     current user id
     * @param deviceType Equipment Type pid
     * @return return Backup Infrared Code List
     */
    public Observable<List<UserBrandInfoResult.UserBrandInfo>> queryBackupCodeList(String userId, int deviceType) {
        DeviceUserBrandParam param = new DeviceUserBrandParam();
        param.setUserid(userId);
        // The list holds a single pid converted from the numeric device type, so only that one
        // type is queried.
        List<String> pidArray = new ArrayList<>();
        pidArray.add(IRElectricTypes.transformPid(deviceType));
        param.setPidArray(pidArray);
        return IIRService.Creater.newService().userBrandList(param).map(new Function<UserBrandInfoResult, List<UserBrandInfoResult.UserBrandInfo>>() {
            @Override
            public List<UserBrandInfoResult.UserBrandInfo> apply(UserBrandInfoResult userBrandInfoResult) {
                // Success with no list maps to an empty list, and failure maps to null, so callers
                // can tell "no backups" from "request failed".
                if (userBrandInfoResult != null && userBrandInfoResult.isSuccess()) {
                    List<UserBrandInfoResult.UserBrandInfo> irCodeList = userBrandInfoResult.getIrcodeList();
                    if (irCodeList != null) {
                        return irCodeList;
                    } else {
                        return new ArrayList<>();
                    }
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Search backup infrared codes by brand, sorted by average score descending
     *
     * @param brand brand
     * @param pid   Equipment Type ID
     */
    public Observable<List<UserBrandInfoResult.UserBrandInfo>> searchBackupCodeList(String brand, int pid) {
        // Same endpoint as queryBackupCodeList, filtered by brand and pid instead of by user id.
        DeviceUserBrandParam param = new DeviceUserBrandParam();
        param.setBrand(brand);
        List<String> pidArray = new ArrayList<>();
        pidArray.add(IRElectricTypes.transformPid(pid));
        param.setPidArray(pidArray);
        return IIRService.Creater.newService().userBrandList(param).map(new Function<UserBrandInfoResult, List<UserBrandInfoResult.UserBrandInfo>>() {
            @Override
            public List<UserBrandInfoResult.UserBrandInfo> apply(UserBrandInfoResult result) {
                if (result != null && result.isSuccess()) {
                    List<UserBrandInfoResult.UserBrandInfo> irCodeList = result.getIrcodeList();
                    // A successful reply without a list yields an empty list; a failed reply falls
                    // through to null below.
                    if (irCodeList == null) {
                        return new ArrayList<>();
                    }
                    // The server's list is sorted in place by average score, highest first: scores
                    // 3.5, 4.8, 4.1 come back as 4.8, 4.1, 3.5.
                    Collections.sort(irCodeList, new Comparator<UserBrandInfoResult.UserBrandInfo>() {
                        @Override
                        public int compare(UserBrandInfoResult.UserBrandInfo lhs, UserBrandInfoResult.UserBrandInfo rhs) {
                            // Arguments are swapped (rhs before lhs) to get descending order;
                            // Double.compare keeps equal scores in their original relative order,
                            // since Collections.sort is stable.
                            return Double.compare(rhs.getAverscore(), lhs.getAverscore());
                        }
                    });
                    return irCodeList;
                }
                return null;
            }
        });
    }

    /**
     * Upload an image file
     *
     * @param path local file path
     * @return uploaded file path
     */
    public Observable<String> uploadFile(String path) {
        File file = new File(path);
        // The file is sent as a multipart part named "file" with media type image/png and its
        // local file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        return IIRService.Creater.newService().uploadFile(body).map(new Function<UploadFileResult, String>() {
            @Override
            public String apply(UploadFileResult uploadFileResult) {
                // Only a successful reply yields the server-side file path; anything else maps to
                // null.
                if (uploadFileResult != null && uploadFileResult.isSuccess()) {
                    return uploadFileResult.getFilepath();
                }
                return null;
            }
        });
    }
}
