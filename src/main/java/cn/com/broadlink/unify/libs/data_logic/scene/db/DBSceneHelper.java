/*
 * Gives scene data access on top of the shared database helper. Two static methods create or drop
 * the scene and scene-device tables. They take a ConnectionSource directly and are meant for
 * schema setup and upgrade. Each instance method builds a new DAO from getHelper() on every call,
 * runs one operation, and catches SQLException by printing the stack trace. After a failure,
 * queries return null or an empty list and writes do nothing, so callers cannot tell a failure
 * from a missing or empty result.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.dao.SceneDevItemInfoDao;
import cn.com.broadlink.unify.libs.data_logic.scene.db.dao.SceneInfoDao;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBSceneHelper extends BaseDBHelper {

    public DBSceneHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }

    /**
     * Passing true ignores errors, so dropping a table that does not exist does not throw. Both
     * tables are dropped, scenes first.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLSceneInfo.class, true);
        TableUtils.dropTable(connectionSource, SceneDevItemInfo.class, true);
    }
    
    public static void init(ConnectionSource connectionSource) throws SQLException {
        // 创建表
        TableUtils.createTableIfNotExists(connectionSource, BLSceneInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, SceneDevItemInfo.class);
    }

    /**
     * <p>Description: 添加或更新场景信息</p>
     *
     * @param familyid
     * @param info     void
     */
    public void createOrUpdateScene(String familyid, DataSceneInfo info) {
        try {
            // The family id goes to the DAO along with the scene data, which ties the stored scene
            // to that family.
            new SceneInfoDao(getHelper()).createOrUpdate(info, familyid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: 删除一个场景信息</p>
     *
     * @param sceneid void
     */
    public void deleteSceneInfo(String sceneid) {
        try {
            new SceneInfoDao(getHelper()).deleteScene(sceneid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: 删除家庭的场景信息</p>
     *
     * @param familyid void
     */
    public void deleteSceneList(String familyid) {
        try {
            new SceneInfoDao(getHelper()).deleteFamilyScene(familyid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: 根据场景id查询场景数据</p>
     *
     * @param sceneid
     * @return BLSceneInfo
     */
    public BLSceneInfo getSceneInfoBySceneId(String sceneid) {
        try {
            // Returns null both when no row has this id and when the query fails.
            return new SceneInfoDao(getHelper()).queryForId(sceneid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p>Description: 添加数据</p>
     *
     * @param familyid
     * @param infos    void
     */
    public void insterSceneList(String familyid, List<DataSceneInfo> infos) {
        try {
            new SceneInfoDao(getHelper()).insertSceneList(infos, familyid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: 根据场景ID查询数据</p>
     *
     * @param sceneid
     * @return List<SceneDevItemInfo>
     */
    public List<SceneDevItemInfo> sceneDevCmdListList(String sceneid) {
        try {
            // An empty list comes back on failure as well as when the scene has no device items,
            // so the result is never null from this method's own code.
            return new SceneDevItemInfoDao(getHelper()).querySceneCmdList(sceneid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<SceneDevItemInfo>();
    }

    /**
     * <p>Description: 根据家庭获取场景信息集合</p>
     *
     * @param familyid
     * @return List<BLSceneInfo>
     */
    public List<BLSceneInfo> sceneInfoList(String familyid) {
        try {
            // On failure this falls through to a fresh empty list, so callers always get a list.
            return new SceneInfoDao(getHelper()).querySceneList(familyid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<BLSceneInfo>();
    }

    /**
     * <p>Description: 更新一个场景的extend字段</p>
     *
     * @param sceneid
     * @param extend  void
     */
    public void updateSceneExtend(String sceneid, String extend) {
        try {
            // Read-modify-write: load the row by id, change one field, and write the whole row
            // back. If the id is unknown nothing is written, so this never creates a new scene.
            BaseDaoImpl<BLSceneInfo, String> dao = new SceneInfoDao(getHelper());

            BLSceneInfo info = dao.queryForId(sceneid);
            if (info != null) {
                info.setExtend(extend);
                dao.createOrUpdate(info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: 更新场景数据集合</p>
     *
     * @param infos void
     */
    public void updateSceneList(List<BLSceneInfo> infos) {
        try {
            new SceneInfoDao(getHelper()).updateSceneList(infos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description: 更新一个场景的名字</p>
     *
     * @param sceneid
     * @param name    void
     */
    public void updateSceneName(String sceneid, String name) {
        try {
            // Same load-then-save steps as updateSceneExtend, but only the friendly name changes.
            // An unknown id is silently skipped.
            BaseDaoImpl<BLSceneInfo, String> dao = new SceneInfoDao(getHelper());

            BLSceneInfo info = dao.queryForId(sceneid);
            if (info != null) {
                info.setFriendlyName(name);
                dao.createOrUpdate(info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * <p>Description: 删除场景数据</p>
     *
     * @param sceneIDList void
     */
    public void deleteSceneInfo(ArrayList<String> sceneIDList) {
        try {
            // Overload of the single-id delete that takes a whole list of scene ids in one DAO
            // call.
            new SceneInfoDao(getHelper()).deleteScene(sceneIDList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * <p>Description: 删除场景列表信息</p>
     *
     * @param fmailyidlist void
     */
    public void deleteSceneList(List<String> fmailyidlist) {
        try {
            // Overload of the single-family delete that removes the scenes of every family id in
            // the list.
            new SceneInfoDao(getHelper()).deleteSceneList(fmailyidlist);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
