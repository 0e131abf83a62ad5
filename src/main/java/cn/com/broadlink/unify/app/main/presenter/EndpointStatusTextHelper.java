/*
 * Turns a raw interface value of a device into display text. The product profile decides whether
 * the value is an enumeration or a scaled number, and a per-product UI description file supplies
 * labels and units. Parsed description files are cached per product id in a static map shared by
 * the singleton.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointStatusTextHelper {
    /**
     * Created lazily with double-checked locking; volatile makes the published instance visible to
     * other threads.
     */
    public static volatile EndpointStatusTextHelper mInstance;
    /**
     * Only successful parses are stored here, so a missing or unparsable file is read again on
     * every call.
     */
    public static HashMap<String, JSONObject> mProfileDesMap = new HashMap<>();

    public static EndpointStatusTextHelper getInstance() {
        if (mInstance == null) {
            synchronized (EndpointStatusTextHelper.class) {
                if (mInstance == null) {
                    mInstance = new EndpointStatusTextHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the profile, the description or the interface entry is missing, or for
     * value types other than 1 and 2.
     */
    public String statusText(String pid, final String intfName, final int value) {
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        JSONObject intfsDesJsonObject = getDeviceProfileDes(pid);
        if (profileInfo != null && intfsDesJsonObject != null) {
            List<Integer> recordList = checkOutIn(profileInfo, intfName);
            if (recordList != null && !recordList.isEmpty()) {

                int outValueType = recordList.get(0);
                JSONObject intfuiDes = intfsDesJsonObject.optJSONObject(intfName);
                if (intfuiDes != null) {
                    if (outValueType == 1) {
                        JSONObject values_des = intfuiDes.optJSONObject("values");
                        // Type 1 looks up the label by the value's decimal string, so 3 reads key
                        // "3"; optString gives an empty string when the key is absent.
                        return values_des.optString(String.valueOf(value));
                    } else if (outValueType == 2) {
                        // Type 2 divides by the fifth list entry: 235 with divisor 10 gives 23.5.
                        // Float division by 0 yields Infinity rather than throwing.
                        int round_value = recordList.get(4);
                        float value_float = ((float) value) / round_value;
                        String unit = intfuiDes.optString("unit");
                        if (TextUtils.isEmpty(unit)) {
                            return String.valueOf(value_float);
                        } else {

                            // Only envtemp is converted to the user's unit: 23.5 Celsius becomes
                            // 74.3 Fahrenheit. A non-Celsius unit is converted back with (f - 32)
                            // * 0.5555556.
                            if (intfName.equals("envtemp")) {
                                if (unit.equals(BLMultiResourceFactory.text(R.string.celsius))) {
                                    if (APPUserSetting.info().tempUnitIsF()) {
                                        value_float = value_float * 9f / 5f + 32f;
                                        unit = BLMultiResourceFactory.text(R.string.fahrenheit);
                                    }
                                } else {
                                    if (APPUserSetting.info().tempUnitIsC()) {
                                        value_float = (value_float - 32f) * 0.5555556F;
                                        unit = BLMultiResourceFactory.text(R.string.celsius);
                                    }
                                }
                            }
                        }

                        return value_float + unit;
                    }
                }
            }
        }
        return null;
    }

    private JSONObject getDeviceProfileDes(String pid) {

        JSONObject intfsDesJsonObject = mProfileDesMap.get(pid);

        if(intfsDesJsonObject == null){

            // The file is script text, so only the span from the first opening brace to the last
            // closing brace is parsed, and only its intfs object is kept.
            String fileContent = BLFileIOUtils.readFile2String(EndpointResPathProvider.uiStringJSPath(pid));
            if (!TextUtils.isEmpty(fileContent)) {
                int start = fileContent.indexOf("{");
                int end = fileContent.lastIndexOf("}");
                String jsonStr = fileContent.substring(start, end + 1);
                try {
                    intfsDesJsonObject = new JSONObject(jsonStr).getJSONObject("intfs");
                    mProfileDesMap.put(pid, intfsDesJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return intfsDesJsonObject;
    }


    /**
     * Reads the first suid's entries for the key and returns the in list of the first entry, or
     * null when there are none.
     */
    private List<Integer> checkOutIn(BLProductProfileInfo profileInfo, String key) {
        List<BLProductProfileInfo.SuidInfo.InftsInfo> inftsInfos = profileInfo.getSuids().get(0).getIntfValue(key);

        if (!inftsInfos.isEmpty()) {
            return inftsInfos.get(0).getIn();
        }

        return null;
    }

}
