/*
 * Contract that a caller supplies to AppDBHelper: an extra version added to the base schema
 * version, cleanup on upgrade, and table creation.
 */
package cn.com.broadlink.tool.libs.common.db;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public interface IDBExtendProvider {

    int dbVersion();

    void clearDB(ConnectionSource connectionSource, final int oldVersion, int newVersion) throws SQLException;

    void dbs(ConnectionSource connectionSource) throws SQLException;
}
