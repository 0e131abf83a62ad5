// Stand-in for the IR code module behind BLIRCode: keeps the signed-in user and encodes air-conditioner
// states through the IR library; every request to the IR code cloud, which is not here, answers a failure.
package cn.com.broadlink.ircode;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;
import cn.com.broadlink.ircode.result.BLDownLoadIRCodeResult;
import cn.com.broadlink.ircode.result.BLIrdaConDataResult;
import cn.com.broadlink.ircode.result.BLIrdaConProductResult;
import cn.com.broadlink.ircode.result.BLResponseResult;

import java.util.HexFormat;

final class IrCodeManager implements BLAccountLoginListener {

    /** The IR code cloud is not here. */
    static final int SERVICE_UNAVAILABLE = -3004;

    private static IrCodeManager instance;

    String familyId;
    String licenseId;
    String userId;
    String loginSession;
    BLIrdaConLib irdaConLib;

    static synchronized IrCodeManager getInstance() {
        if (instance == null) {
            instance = new IrCodeManager();
        }
        return instance;
    }

    @Override
    public void onLogin(BLLoginResult loginResult) {
        userId = loginResult.getUserid();
        loginSession = loginResult.getLoginsession();
    }

    static String getUserId(IrCodeManager manager) {
        return manager.userId;
    }

    static String getLoginSession(IrCodeManager manager) {
        return manager.loginSession;
    }

    /**
     * Each cloud request below ends here: this stub sends nothing and gives the result status
     * -3004 with a fixed message, whereas the real IR code module asks the IR code cloud and gives
     * back its answer.
     */
    private static <T extends BLBaseResult> T unavailable(T result) {
        result.setStatus(SERVICE_UNAVAILABLE);
        result.setMsg("needs the IR code cloud, which is not available");
        return result;
    }

    private static String unavailableJson() {
        return BLJSON.toJSONString(unavailable(new BLBaseResult()));
    }

    BLIrdaConDataResult encodeIrdaState(String irCodePath, int key, BLIrdaConState state) {
        BLIrdaConDataResult result = new BLIrdaConDataResult();
        if (irdaConLib == null) {
            irdaConLib = new BLIrdaConLib();
        }
        byte[] code = irdaConLib.irda_low_data_output(irCodePath, key, 38, state);
        if (code == null) {
            result.setStatus(-1);
            result.setMsg("no IR code file: " + irCodePath);
            return result;
        }
        result.setIrcode(HexFormat.of().formatHex(code));
        result.setFreq(38);
        return result;
    }

    BLIrdaConProductResult parseIrdaProduct(String irCodeInfo) {
        return unavailable(new BLIrdaConProductResult());
    }

    BLDownLoadIRCodeResult downloadIrCodeFile(String url, String method, String path) {
        return unavailable(new BLDownLoadIRCodeResult());
    }

    BLDownLoadIRCodeResult downloadIrCodeByType(String typeId, String brandId, String path) {
        return unavailable(new BLDownLoadIRCodeResult());
    }

    BLBaseResult verifyCaptcha(String id, String code) {
        return unavailable(new BLBaseResult());
    }

    BLResponseResult queryIrCodeType() {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryBrand(int typeId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryScriptUrlV3(int brandId, int typeId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryCaptcha(String method) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryLocateList() {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult querySubarea(int areaId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryStbProviderBrand() {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryStb(int typeId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryStbV3(String typeId, String brandId, String areaId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryStbBrand(String brandId, String areaId, String typeId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryStbChannelList(int providerId, int areaId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryStbChannelListV3(String brandId, String areaId, String providerId, String channelId, int resultNum) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryStbScriptUrl(int providerId, int areaId, int codeId) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult recognizeIrCodeV3(String deviceInfo) {
        return unavailable(new BLResponseResult());
    }

    BLResponseResult queryMatchTree(String reportInfo, int typeId, int brandId) {
        return unavailable(new BLResponseResult());
    }

    /**
     * The JSON-string operations from here down ignore manager and parameter and give the same
     * serialized failure, whereas the real module passes the request on to the IR code cloud.
     */
    static String queryAcStatus(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }

    static String generateIrCode(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }

    static String bindAcIrCode(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }

    static String cacheIrCodes(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }

    static String createIrCodeList(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }

    static String updateIrCodeFunction(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }

    static String deleteIrCodeList(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }

    static String queryIrCodeFunction(IrCodeManager manager, String parameter) {
        return unavailableJson();
    }
}
