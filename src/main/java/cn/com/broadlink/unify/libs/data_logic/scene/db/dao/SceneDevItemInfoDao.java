/*
 * Stores the device command rows of a scene, keyed by a string id, and ties them to their scene
 * through the sceneId column. The only write path replaces a scene's whole command list: it
 * deletes the old rows and then writes the new ones in one transaction. Reads return a scene's
 * rows sorted by the order column, ascending. SQL errors from the two write helpers reach the
 * caller as an unchecked RuntimeException, while the query lets SQLException through.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class SceneDevItemInfoDao extends BaseDaoImpl<SceneDevItemInfo, String> {

    /**
     * Builds the DAO on the connection source held by the app's database helper.
     */
    public SceneDevItemInfoDao(AppDBHelper AppDBHelper) throws SQLException {
        super(AppDBHelper.getConnectionSource(), SceneDevItemInfo.class);
    }

    public SceneDevItemInfoDao(ConnectionSource connectionSource, Class<SceneDevItemInfo> ocrInfoClass) throws SQLException {
        super(connectionSource, ocrInfoClass);
    }

    public void createOrUpdateSceneCmdList(final List<SceneDevItemInfo> cmdList, final String sceneId) {
        try {
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    // Old rows are removed first, so any item left out of the new list does not
                    // survive, and a null or empty list just clears the scene. If a later write
                    // fails, the transaction also rolls back this delete.
                    deteSceneCmdList(sceneId);
                    if (cmdList != null) {
                        for (SceneDevItemInfo info : cmdList) {
                            // Each item is given the scene id before it is saved, so callers need
                            // not set it themselves.
                            info.setSceneId(sceneId);
                            createOrUpdate(info);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void deteSceneCmdList(String sceneId) {
        DeleteBuilder<SceneDevItemInfo, String> builder = deleteBuilder();
        try {
            // Matches every row with this sceneId; when nothing matches, nothing is deleted and no
            // error is raised.
            builder.where().eq("sceneId", sceneId);
            delete(builder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    public List<SceneDevItemInfo> querySceneCmdList(String sceneId) throws SQLException {
        QueryBuilder<SceneDevItemInfo, String> builder = queryBuilder();
        builder.where().eq("sceneId", sceneId);
        builder.orderBy("order", true);
        PreparedQuery<SceneDevItemInfo> preparedQuery = builder.prepare();
        List<SceneDevItemInfo> apiInfoList = query(preparedQuery);
        return apiInfoList;
    }

}
