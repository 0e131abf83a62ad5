/*
 * Builds BLStdControlParam requests for device get and set actions, and reads values back from
 * BLStdData replies. Params and vals are parallel lists: the interface name at index i in params
 * pairs with the value list at index i in vals. Each set builder appends to both lists in the same
 * step so that pairing holds, and checkOutItfValue relies on it when reading.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EndpointControlDataUtils {
    public static final String ACT_GET = "get";
    public static final String ACT_SET = "set";

    /**
     * Walks params looking for dataKey and returns the first Value in the value list at the same
     * index. It returns null for a null blStdData, an absent key, or a matching list that is null
     * or empty. When the key appears more than once, a later match is used only if every earlier
     * match has an empty or null list.
     */
    public static Object checkOutItfValue(BLStdData  blStdData,String dataKey){
       if(blStdData!=null){
            for(int i=0; i<blStdData.getParams().size();i++){
                if(blStdData.getParams().get(i).equals(dataKey)){
                    ArrayList<BLStdData.Value> valuelist=(ArrayList<BLStdData.Value>)blStdData.getVals().get(i);
                    if(valuelist!=null && !valuelist.isEmpty()) {
                        return valuelist.get(0).getVal();
                    }
                }
            }
        }

        return null;
    }





    //get查询单个接口参数
    public static BLStdControlParam queryDeviceStatus(String interFace) {
        BLStdControlParam blStdControlParam = new BLStdControlParam();
        // A get request naming one interface and carrying no vals.
        blStdControlParam.setAct(ACT_GET);
        blStdControlParam.getParams().add(interFace);
        return blStdControlParam;
    }

    //set控制具体的接口参数值
    public static BLStdControlParam setDevStatus(String interFace,Object value) {
        BLStdControlParam blStdControlParam = new BLStdControlParam();
        blStdControlParam.setAct(ACT_SET);
        blStdControlParam.getParams().add(interFace);

        BLStdData.Value mValue = new BLStdData.Value();
        mValue.setVal(value);
        ArrayList<BLStdData.Value> valueArrayList = new ArrayList<>();
        valueArrayList.add(mValue);
        // Each interface gets its own one-element value list, which keeps vals aligned with
        // params.
        blStdControlParam.getVals().add(valueArrayList);

        return blStdControlParam;
    }

    //get查询所有状态
    public static BLStdControlParam queryDeviceStatus() {
        BLStdControlParam blStdControlParam = new BLStdControlParam();
        // Leaving params empty is the only difference from the single-interface query above.
        blStdControlParam.setAct(ACT_GET);
        return blStdControlParam;
    }

    //set 可以控制一组参数
    public static BLStdControlParam setDevStatus(HashMap<String,Object> mMap) {
        BLStdControlParam blStdControlParam = new BLStdControlParam();
        blStdControlParam.setAct(ACT_SET);

        // The order follows HashMap iteration and is unspecified, but each key and its value are
        // appended together, so pairs stay aligned. An empty map gives a set request with no
        // params.
        for (Map.Entry<String,Object> entry : mMap.entrySet()) {
            String interfaceKey = entry.getKey();
            Object interFaceValue = entry.getValue();
            blStdControlParam.getParams().add(interfaceKey);

            BLStdData.Value mValue = new BLStdData.Value();
            mValue.setVal(interFaceValue);
            ArrayList<BLStdData.Value> valueArrayList = new ArrayList<>();
            valueArrayList.add(mValue);
            blStdControlParam.getVals().add(valueArrayList);
        }
        return blStdControlParam;
    }
}
