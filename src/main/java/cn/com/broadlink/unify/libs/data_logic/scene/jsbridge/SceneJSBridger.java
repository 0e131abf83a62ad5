/*
 * Builds the JSON string that sceneList hands to the H5 side from the scenes held by a
 * BLSceneDataManager. Each scene's id, friendly name and icon go into one object in a "scenes"
 * array.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.jsbridge;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.h5_bridge.ISceneJSBridger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneJSBridger implements ISceneJSBridger {

    /**
     * Public and created with the bridger. sceneList only reads its cached scene list.
     */
    public BLSceneDataManager mSceneDataManager = new BLSceneDataManager();

    @Override
    public String sceneList() {
        List<BLSceneInfo> blSceneInfos = mSceneDataManager.sceneCacheList();
        JSONObject jsonObject = new JSONObject();
        // With a null list the result is the empty object "{}", not an empty "scenes" array.
        if (blSceneInfos != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (BLSceneInfo blSceneInfo : blSceneInfos) {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("id",blSceneInfo.getSceneId());
                    jsonObject2.put("name",blSceneInfo.getFriendlyName());
                    jsonObject2.put("icon",blSceneInfo.getIcon());
                    jsonArray.put(jsonObject2);
                }
                jsonObject.put("scenes",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
}
