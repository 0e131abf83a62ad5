/*
 * Static entry point for the IR code service. Every method first makes sure the shared mIRCodeImpl
 * holds an IrCodeManager from IrCodeManager.getInstance(), then forwards to it, so no setup call
 * is needed before use. init stores the license ID and a new BLIrdaConLib, setFamilyId stores the
 * family ID, and getLoginListener hands out the same manager as a BLAccountLoginListener.
 * startRMSubDeviceWork registers that manager with BLLet.Controller through an
 * IRCodeCallbackAdapter. commonIRCodeHttpPost builds request headers from the manager's userId,
 * loginSession and licenseId fields, and the unit/wave conversions create the BLIrdaConLib
 * themselves when init has not run.
 */
package cn.com.broadlink.ircode;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.BLTrustManager;
import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;
import cn.com.broadlink.ircode.result.BLDownLoadIRCodeResult;
import cn.com.broadlink.ircode.result.BLIrdaConDataResult;
import cn.com.broadlink.ircode.result.BLIrdaConProductResult;
import cn.com.broadlink.ircode.result.BLResponseResult;
import cn.com.broadlink.networkapi.NetworkIRCodeCallback;
import cn.com.broadlink.sdk.BLLet;

import java.util.HashMap;
import java.util.Map;

public final class BLIRCode {

    /**
     * Shared manager that every static method reads and writes. It is public, so outside code can
     * replace it, and all later calls then go to the replacement.
     */
    public static IrCodeManager mIRCodeImpl;

    /**
     * 设置Family ID
     *
     * @param familyId Family ID
     */
    public static void setFamilyId(String familyId) {
        // This lazy setup is repeated in every method. getInstance is called only while the field
        // is still null, so a manager assigned earlier is kept.
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }

        // The value is stored on the manager, not in this class, so any later call routed through
        // mIRCodeImpl sees it.
        mIRCodeImpl.familyId = familyId;
    }

    /**
     * 设置红外码网络回调
     */
    public static void startRMSubDeviceWork() {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }

        // Each call builds a new adapter around the current manager and registers it. The
        // callback's acIRCodeOperation and irCodeOperation calls therefore run on this same
        // manager object.
        NetworkIRCodeCallback networkIrCodeCallback = new IRCodeCallbackAdapter(mIRCodeImpl);
        BLLet.Controller.setIRCodeNetworkCallback(networkIrCodeCallback);

    }

    /**
     * Records the license ID that commonIRCodeHttpPost later sends as both the licenseid and lid
     * headers, and installs the IR converter used by the code conversion methods.
     */
    public static void init(final String licenseId, final BLConfigParam configParam) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }

        mIRCodeImpl.licenseId = licenseId;
        // The converter is assigned unconditionally, so calling init again discards any converter
        // created before. The conversion methods below create one only while this field is null.
        mIRCodeImpl.irdaConLib = new BLIrdaConLib();
    }

    /**
     * 获取登录监听
     *
     * @return BLAccountLoginListener
     */
    public static BLAccountLoginListener getLoginListener() {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // The manager itself is returned as the listener, so the listener and all request methods
        // here share one object.
        return mIRCodeImpl;
    }

    /**
     * 获取设备类型列表
     *
     * @return BLResponseResult
     */
    public static BLResponseResult requestIRCodeDeviceTypes() {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryIrCodeType();
    }

    /**
     * 获取设备品牌列表
     *
     * @param typeId 设备类型
     * @return BLResponseResult
     */
    public static BLResponseResult requestIRCodeDeviceBrands(int typeId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryBrand(typeId);
    }

    /**
     * 根据型号、品牌信息，获取码库下载地址
     *
     * @param brandId 品牌
     * @param typeId 标准型号
     * @return BLResponseResult
     */
    public static BLResponseResult requestIRCodeScriptDownloadUrl(int brandId, int typeId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // The argument order is brandId, then typeId, passed unchanged to queryScriptUrlV3.
        return mIRCodeImpl.queryScriptUrlV3(brandId, typeId);
    }

    /**
     * 下载控制码
     *
     * @param url  控制码下载地址
     * @param path 控制码本地保存路径
     * @return BLDownLoadIRCodeResult result.savePath:本地码库文件地址
     */
    public static BLDownLoadIRCodeResult downloadIRCodeScript(String url, String method, String path) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }

        // method is forwarded untouched together with url and path.
        return mIRCodeImpl.downloadIrCodeFile(url, method, path);
    }

    /**
     * 下载控制码
     *
     * @param typeId 设备类型
     * @param brandId 品牌
     * @param path 控制码本地保存路径
     * @return BLDownLoadIRCodeResult result.savePath:本地码库文件地址
     */
    public static BLDownLoadIRCodeResult downloadIRCodeScriptById(String typeId, String brandId, String path) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // This variant takes its IDs as strings, unlike the int IDs of
        // requestIRCodeScriptDownloadUrl, and lets the manager find the file by type and brand.
        return mIRCodeImpl.downloadIrCodeByType(typeId, brandId, path);
    }

    /**
     * 获取验证码ID
     *
     * @param method 请求方式
     * @return BLResponseResult
     */
    public static BLResponseResult requestCaptchaId(String method) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryCaptcha(method);
    }

    /**
     * 验证码验证
     *
     * @param id 验证码ID
     * @param code 验证码
     * @return BLBaseResult
     */
    public static BLBaseResult freeLimit(String id,String code) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // Forwards id and code to the manager's verifyCaptcha. id is the captcha ID obtained from
        // requestCaptchaId.
        return mIRCodeImpl.verifyCaptcha(id,code);
    }

    /**
     * 获取所有地区列表
     *
     * @return BLResponseResult
     */
    public static BLResponseResult requesAllAreaList() {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryLocateList();
    }

    /**
     * 获取子地区列表
     *
     * @param areaId 地区ID
     * @return BLResponseResult
     */
    public static BLResponseResult requestSubAreas(int areaId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.querySubarea(areaId);
    }

    /**
     * 获取机顶盒品牌列表
     *
     * @return BLResponseResult
     */
    public static BLResponseResult requestStbBrands() {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryStbProviderBrand();
    }

    /**
     * 获取机顶盒运营商列表
     *
     * @param typeId 设备类型
     * @return BLResponseResult
     */
    public static BLResponseResult requestSTBProvider(int typeId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // This int overload calls queryStb, which is a different manager query from the String
        // overloads below.
        return mIRCodeImpl.queryStb(typeId);
    }
    /**
     * 获取机顶盒运营商列表
     *
     * @return BLResponseResult
     */
    public static BLResponseResult requestSTBProviderV3(String typeId,String brandId,String areaId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // The arguments go typeId, brandId, areaId here, but the String overload of
        // requestSTBProvider takes brandId, areaId, typeId. The two also call different queries,
        // queryStbV3 and queryStbBrand.
        return mIRCodeImpl.queryStbV3(typeId,brandId,areaId);
    }

    /**
     * 获取机顶盒运营商列表
     *
     * @return BLResponseResult
     */
    public static BLResponseResult requestSTBProvider(String brandId,String areaId,String typeId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // The arguments reach queryStbBrand in the order brandId, areaId, typeId. Mixing this up
        // with requestSTBProviderV3 swaps the IDs without any compile error, because all three are
        // strings.
        return mIRCodeImpl.queryStbBrand(brandId,areaId,typeId);
    }

    /**
     * 根据机顶盒信息获取频道列表
     *
     * @param providerId 运营商ID
     * @param areaId     地区ID
     * @return BLResponseResult
     */
    public static BLResponseResult requestSTBChannelList(int providerId, int areaId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryStbChannelList(providerId, areaId);
    }

    /**
     * 根据机顶盒信息获取频道列表
     *
     * @param brandId 品牌ID
     * @param areaId 地区ID
     * @param providerId 运营商ID
     * @param channelId 频道ID
     * @param resultNum 结果数量
     */
    public static BLResponseResult requestSTBChannelListV3(String brandId, String areaId, String providerId, String channelId, int resultNum) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // All five values, including resultNum, are passed through unchanged.
        return mIRCodeImpl.queryStbChannelListV3(brandId, areaId, providerId, channelId, resultNum);
    }

    /**
     * 获取机顶盒控制码下载地址
     *
     * @param providerId 运营商ID
     * @param areaId     地区ID
     * @param codeId     码库ID
     * @return BLResponseResult
     */
    public static BLResponseResult requestSTBIRCodeScriptDownloadUrl(int providerId, int areaId,int codeId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryStbScriptUrl(providerId, areaId,codeId);
    }

    /**
     * 根据设备信息识别码库ID
     *
     * @param deviceInfo 设备信息
     * @return BLResponseResult
     */
    public static BLResponseResult recognizeACIRCode(String deviceInfo) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.recognizeIrCodeV3(deviceInfo);
    }

    /**
     * 获取码库匹配树
     *
     * @param reportInfo 上报设备信息
     * @return BLResponseResult
     */
    public static BLResponseResult getMatchTree(String reportInfo, int typeId, int brandId) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.queryMatchTree(reportInfo, typeId, brandId);
    }

    /**
     * 获取红外信息
     *
     * @param irCodeInfo 红外编码信息
     * @return BLIrdaConProductResult result.irdaInfo
     */
    public static BLIrdaConProductResult queryACIRCodeInfomation(String irCodeInfo) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.parseIrdaProduct(irCodeInfo);
    }

    /**
     * 获取红外码数据
     *
     * @param irCodeInfo 红外码信息
     * @param irdaState  红外数据
     * @return BLIrdaConDataResult result.ircode:红外码，result.freq:频率
     */
    public static BLIrdaConDataResult queryACIRCodeData(String irCodeInfo, int type, BLIrdaConState irdaState) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        return mIRCodeImpl.encodeIrdaState(irCodeInfo, type, irdaState);
    }

    /**
     * 通用红外码POST请求
     *
     * @param url 相对路径或完整url
     * @return String 响应内容
     */
    public static String commonIRCodeHttpPost(String url, Map<String, String> params, String request) {
        // A new BLTrustManager is created for each request and handed to BLBaseHttpAccessor.post.
        BLTrustManager trustManager = new BLTrustManager();

        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // tempManager is only a local alias, so the header values are read from the shared manager
        // as it stands at this moment.
        IrCodeManager tempManager = mIRCodeImpl;
        String finalUrl = url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            finalUrl = BLApiUrls.IRCode.getIRCodeCommonUrl(url);
        }
        // The default headers go in first and caller params are merged after them. A caller entry
        // with the same key, such as "userid", therefore replaces the default value. The license
        // ID is sent under both licenseid and lid.
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("userid", tempManager.userId);
        headerParams.put("loginsession", tempManager.loginSession);
        headerParams.put("licenseid", tempManager.licenseId);
        headerParams.put("lid", tempManager.licenseId);
        // Null or empty params leave only the four default headers.
        if (params != null && !params.isEmpty()) {
            headerParams.putAll(params);
        }
        // request must be non-null. String.getBytes() encodes it with the platform default
        // charset, and the response string from post is returned unchanged.
        String ret = BLBaseHttpAccessor.post(finalUrl, headerParams, request.getBytes(), 30000, trustManager);
        return ret;
    }

    public static String unitCodeChangeToWaveCode(String unitCode) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        // The converter is created on demand, so conversion works without init. Once created it is
        // reused until init replaces it.
        if (mIRCodeImpl.irdaConLib == null) {
            mIRCodeImpl.irdaConLib = new BLIrdaConLib();
        }
        return mIRCodeImpl.irdaConLib.unitCode2waveCode(unitCode);
    }

    /**
     * Inverse of unitCodeChangeToWaveCode. It uses the same lazily created converter on the shared
     * manager.
     */
    public static String waveCodeChangeToUnitCode(String waveCode) {
        if (mIRCodeImpl == null) {
            mIRCodeImpl = IrCodeManager.getInstance();
        }
        if (mIRCodeImpl.irdaConLib == null) {
            mIRCodeImpl.irdaConLib = new BLIrdaConLib();
        }
        return mIRCodeImpl.irdaConLib.waveCode2unitCode(waveCode);
    }
}
