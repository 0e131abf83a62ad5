/*
 * Sends Fastcon commands to a gateway through dnaControl with JSON parameters: adding a
 * sub-device, polling its add status, and listing its sub-devices page by page. A typical flow
 * calls configClientEndpoint, polls queryClientConfigStatus until the mapped config status
 * settles, and then reads the list with queryEndpointList. Replies are parsed with fastjson or
 * org.json, and empty or failed replies become null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconConfigResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointListResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class BLFastconEndpointHelper {

    public static volatile BLFastconEndpointHelper mInstance;

    /**
     * Double-checked creation; volatile makes the built instance visible to other threads.
     */
    public static BLFastconEndpointHelper getInstance() {
        if (mInstance == null) {
            synchronized (BLFastconEndpointHelper.class) {
                if (mInstance == null) {
                    mInstance = new BLFastconEndpointHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 连接子设备
     * @param pDid 网关设备ID
     * @param cDid 子设备ID
     * @return
     */
    public BLBaseResult configClientEndpoint(String pDid,String cDid) {
        // Asks gateway pDid to add sub-device cDid with "fastcon_device_add", passing xml 1 and
        // timeout 30.
        JSONObject obj = new JSONObject();

        try {
            obj.put("xml", 1);
            obj.put("timeout", 30);
            obj.put("did", cDid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String retStr = BLLet.Controller.dnaControl(pDid, null, obj.toString(), "fastcon_device_add", null);
        if (!TextUtils.isEmpty(retStr)) {
            // An empty reply gives null.
            return JSON.parseObject(retStr, BLBaseResult.class);
        };
        return null;
    }


    /**
     * 子设备连接状态
     * @param pDid 网关设备ID
     * @param cDid 子设备ID
     * @return
     */
    public FastconConfigResult queryClientConfigStatus(String pDid,String cDid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("did", cDid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String retStr = BLLet.Controller.dnaControl(pDid, null, obj.toString(), "fastcon_device_add_status_query", null);
        if (!TextUtils.isEmpty(retStr)) {
            try {
                FastconConfigResult result = new FastconConfigResult();
                JSONObject ret = new JSONObject(retStr);
                result.setStatus(ret.optInt("status"));
                result.setMsg(ret.optString("msg"));
                JSONObject data = ret.optJSONObject("data");
                if (data != null) {
                    int state = data.optInt("state");
                    String key = data.optString("token");
                    // Maps device state to config status. States 2 to 4 give 1; 5 with a non-empty
                    // token gives 2; below 2 gives 0; 5 without a token, or above 5, gives 3. For
                    // example, state 5 with token "" gives 3.
                    if (state == 2 || state == 3 || state == 4) {
                        result.setConfigStatus(1);
                    } else if (state == 5 && !TextUtils.isEmpty(key)) {
                        result.setConfigStatus(2);
                    } else if (state < 2) {
                        result.setConfigStatus(0);
                    } else {
                        result.setConfigStatus(3);
                    }
                    // The token is stored for every state; with no data object, only status and
                    // msg are set.
                    result.setKey(key);
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        return null;
    }


    /**
     * 查询网关子设备列表
     * @param bLEndpointInfo 网关设备
     * @return
     */
    public FastconEndpointListResult queryEndpointList(BLEndpointInfo bLEndpointInfo) {
        // Fetches pages of 10, each starting at the current list size, until the list reaches the
        // reported total. For example, with total 23 it reads at index 0, 10 and 20, giving 23.
        FastconEndpointListResult result = queryClientList(bLEndpointInfo.getEndpointId(), 0, 10);
        if (result != null) {
            int haveCount = result.getData().getDevlist().size();
            int allCount = result.getData().getTotal();
            // A total at or below the first page's count returns the first page as is.
            if (haveCount >= allCount) {
                return result;
            } else {
                do {
                    int index = result.getData().getDevlist().size();
                    FastconEndpointListResult moreResult = queryClientList(bLEndpointInfo.getEndpointId(), index, 10);
                    // Any failed or empty page discards everything and returns null; since an
                    // empty page yields null, each loop pass adds at least one entry and the loop
                    // ends.
                    if (moreResult != null) {
                        result.getData().getDevlist().addAll(moreResult.getData().getDevlist());
                        result.getData().setIndex(moreResult.getData().getIndex());
                    } else {
                        return null;
                    }
                } while (result.getData().getDevlist().size() < allCount);
                return result;
            }
        }

        // Null here means the first page failed.
        return result;

    }



    private FastconEndpointListResult queryClientList(String did, int index, int pageSize) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("did", did);
            obj.put("act", 0);
            obj.put("count", pageSize);
            obj.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FastconEndpointListResult fastconEndpointListResult = sdkControl(did, obj.toString(), FastconEndpointListResult.class);

        // A nonzero status, missing data, or a null or empty device list all count as failure.
        if (fastconEndpointListResult == null || fastconEndpointListResult.getStatus() != 0
                || fastconEndpointListResult.getData() == null || fastconEndpointListResult.getData().getDevlist() == null || fastconEndpointListResult.getData().getDevlist().isEmpty()) {
            return null;
        }

        for (FastconEndpointInfo endpointInfo : fastconEndpointListResult.getData().getDevlist()) {
            // Tags each entry with the gateway id it was listed from.
            endpointInfo.setpDid(did);
        }

        return fastconEndpointListResult;
    }

    private  <T> T sdkControl(String did, String param, Class<T> tClass) {
        // Every list query goes out as the "fastcon_no_config" command; an empty reply gives null.
        String retStr = BLLet.Controller.dnaControl(did, null, param, "fastcon_no_config", null);
        if (!TextUtils.isEmpty(retStr)) {
            return JSON.parseObject(retStr,tClass);
        }
        return null;
    }

}
