/*
 * Persists the scenes of a family and keeps each scene's device command rows in step with it.
 * Writing a scene sets its family id, upserts the scene row by sceneId, and then replaces its
 * command list through a SceneDevItemInfoDao built on the same connection source. Deleting a scene
 * removes the scene row first and then its commands. The list methods wrap these per-scene steps
 * in one transaction each and rethrow SQLException as RuntimeException, while the single-scene
 * methods and the ArrayList delete let SQLException reach the caller. Scenes of a family are read
 * back sorted by order, ascending.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SceneInfoDao extends BaseDaoImpl<BLSceneInfo, String> {

    public SceneInfoDao(AppDBHelper AppDBHelper) throws SQLException {
        super(AppDBHelper.getConnectionSource(), BLSceneInfo.class);
    }

    public SceneInfoDao(ConnectionSource connectionSource, Class<BLSceneInfo> ocrInfoClass) throws SQLException {
        super(connectionSource, ocrInfoClass);
    }

    /**
     * Upserts one scene from its service form. The familyId is written onto the passed object
     * itself, so the caller's instance is changed.
     */
    public void createOrUpdate(DataSceneInfo info, String familyId) throws SQLException {
        info.setFamilyId(familyId);
        createOrUpdate((BLSceneInfo) info);
        // The command list from getScenedev replaces every stored command of the scene, and a null
        // list leaves it with none. A new command DAO is made on each call on this DAO's
        // connection source.
        new SceneDevItemInfoDao(connectionSource, SceneDevItemInfo.class).createOrUpdateSceneCmdList(
                info.getScenedev(), info.getSceneId());
    }


    public void deleteFamilyScene(final String familyId) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    // The family's scenes are read inside the transaction, and each is deleted
                    // together with its commands, so a failure part way through rolls back the
                    // scenes already removed.
                    List<BLSceneInfo> sceneInfos = querySceneList(familyId);
                    for (BLSceneInfo info : sceneInfos) {
                        deleteScene(info.getSceneId());
                    }

                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteScene(String sceneId) throws SQLException {
        deleteById(sceneId);
        new SceneDevItemInfoDao(connectionSource, SceneDevItemInfo.class).deteSceneCmdList(sceneId);
    }

    /**
     * Deletes the given ids one by one with a single shared command DAO and opens no transaction
     * of its own. An exception stops the loop, and the ids handled before it stay deleted unless
     * the caller holds a transaction.
     */
    public void deleteScene(final ArrayList<String> list) throws SQLException {
        SceneDevItemInfoDao sceneDao = new SceneDevItemInfoDao(connectionSource, SceneDevItemInfo.class);
        for (String sceneId : list) {
            deleteById(sceneId);
            sceneDao.deteSceneCmdList(sceneId);
        }

    }

    public void deleteSceneList(final List<String> sceneInfoList) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    for (String sceneId : sceneInfoList) {
                        deleteScene(sceneId);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void insertSceneList(final List<DataSceneInfo> sceneInfoList, final String familyId) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    for (DataSceneInfo info : sceneInfoList) {
                        createOrUpdate(info, familyId);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<BLSceneInfo> querySceneList(String familyId) throws SQLException {
        QueryBuilder<BLSceneInfo, String> builder = queryBuilder();
        // Filters on familyId; a family with no scenes yields an empty list.
        builder.where().eq("familyId", familyId);
        builder.orderBy("order", true);
        PreparedQuery<BLSceneInfo> preparedQuery = builder.prepare();
        List<BLSceneInfo> list = query(preparedQuery);
        return list;
    }

    public void updateSceneList(final List<BLSceneInfo> sceneInfoList) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    for (BLSceneInfo info : sceneInfoList) {
                        // Only the scene rows are upserted here; command rows are left as they
                        // are, unlike in createOrUpdate(DataSceneInfo, String).
                        createOrUpdate(info);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
