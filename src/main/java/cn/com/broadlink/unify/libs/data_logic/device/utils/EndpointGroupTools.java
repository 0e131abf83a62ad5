/*
 * Keeps a list of virtual device groups under the "vGroups" key of an extend JSON string.
 * rePackageVGroup parses the stored list, drops the first group whose params match the new group's
 * as a set, appends the new group, and writes the list back while keeping every other key of the
 * extend object. packageVGroup runs the same steps starting from no extend at all.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndpointGroupTools {
    /**
     * Key that holds the group array inside the extend object.
     */
    public static final String EXTEND_KET_VGROUPS="vGroups";

    public static String packageVGroup(BLDevGroupInfo info) {
       // With a null extend, the result is a new object whose only key is vGroups, holding just
       // this group.
       return rePackageVGroup(null,info);
    }

    /**
     * Returns null when extend is empty, is not valid JSON, or has no vGroups array; otherwise
     * fastjson binds each array entry to BLDevGroupInfo.
     */
    public static List<BLDevGroupInfo> parseGroupInfoList(String extend){
        if (!TextUtils.isEmpty(extend)) {
            try {
                JSONObject jsonObject = new JSONObject(extend);
                JSONArray jsonArray=jsonObject.optJSONArray(EXTEND_KET_VGROUPS);
                if (jsonArray != null) {
                    return com.alibaba.fastjson.JSON.parseArray(jsonArray.toString(), BLDevGroupInfo.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static BLDevGroupInfo queryGroupInfo(List<BLDevGroupInfo> list, List<String> prams) {
        if((list!=null) && (prams!=null)){
            for (BLDevGroupInfo ele:list){
                //虚拟设备控制接口列表元素完全包含
                if(ele.getParams().containsAll(prams) && prams.containsAll(ele.getParams())){
                    return ele;
                }
            }
        }
        return null;
    }

    public static String rePackageVGroup(String extend,BLDevGroupInfo info){
        List<BLDevGroupInfo> blDevGroupInfos = parseGroupInfoList(extend);
        List<BLDevGroupInfo> newblDevGroupInfos;
        if (blDevGroupInfos == null) {
            newblDevGroupInfos = new ArrayList<>();
            newblDevGroupInfos.add(info);
        } else {
            newblDevGroupInfos=blDevGroupInfos;
            BLDevGroupInfo mDevGroupInfo=  queryGroupInfo(newblDevGroupInfos,info.getParams());
            if(mDevGroupInfo!=null) {
                // Removing the match before adding means the new info takes its place at the end
                // of the list instead of appearing twice.
                newblDevGroupInfos.remove(mDevGroupInfo);
            }
            newblDevGroupInfos.add(info);
        }

        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(extend)) {
                jsonObject= new JSONObject();
            }else{
                // Reparsing the existing extend keeps its other keys; only vGroups is overwritten.
                jsonObject = new JSONObject(extend);
            }

            // fastjson serializes the list and org.json parses that text again, so vGroups is
            // stored as a nested array and not as a quoted string.
            JSONArray jsonArray = new JSONArray(JSON.toJSONString(newblDevGroupInfos));
            jsonObject.put(EXTEND_KET_VGROUPS, jsonArray);

            extend = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException the input extend is returned unchanged, because the assignment above
        // runs only after a successful put.
        return extend;
    }
}
