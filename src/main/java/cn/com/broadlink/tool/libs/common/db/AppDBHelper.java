/*
 * ORMLite SQLite open helper for UnifyApp.db that hands table work to the IDBExtendProvider
 * registered through BLDBCreateHelper. Its schema version is the base version plus the provider's
 * own version, so raising either one triggers an upgrade. An upgrade runs the provider's clearDB
 * and then recreates tables through the same path as a first create.
 */
package cn.com.broadlink.tool.libs.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class AppDBHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "UnifyApp.db";
    public static final int DATABASE_VERSION = 5;

    public IDBExtendProvider mIDBExtendProvider;

    public AppDBHelper(Context context) {
        // For example, a provider reporting version 3 gives 5 + 3 = 8; with no provider the
        // version is 5.
        super(context, DATABASE_NAME, null, DATABASE_VERSION + (BLDBCreateHelper.getDBExtendProvider() != null ? BLDBCreateHelper.getDBExtendProvider().dbVersion() : 0));
        mIDBExtendProvider = BLDBCreateHelper.getDBExtendProvider();
    }

    public void cleanDB(ConnectionSource connectionSource, final int oldVersion, int newVersion) {
        try {
            if (mIDBExtendProvider != null) {
                mIDBExtendProvider.clearDB(connectionSource, oldVersion, newVersion);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            if (mIDBExtendProvider != null) {
                mIDBExtendProvider.dbs(connectionSource);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Rethrown unchecked so a failed table creation aborts opening the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, final int oldVersion, int newVersion) {
        cleanDB(connectionSource, oldVersion, newVersion);
        onCreate(database, connectionSource);
    }

}
