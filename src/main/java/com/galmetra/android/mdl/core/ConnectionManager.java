/*
 * Opens and closes SQLite handles for the database file whose path is stored in MDLContexts. Each
 * getConnection call opens a new handle with openOrCreateDatabase, so whoever receives a handle
 * must close it. The close methods ignore null.
 */
package com.galmetra.android.mdl.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galmetra.android.mdl.util.MDLContexts;
import com.galmetra.android.mdl.util.StringUtils;

import java.io.File;

/**
 * 管理数据库的连接，提供数据库的连接和关闭
 */
public class ConnectionManager {

    /**
     * 获取数据库的连接
     *
     * @return Connection 当前数据库连接
     */
    public SQLiteDatabase getConnection() {

        return getSQLiteDatabase();
    }

    /**
     * 关闭当前数据库的的连接
     */
    public void closeDatabase(SQLiteDatabase db) {
        if (db != null) db.close();
    }

    /**
     * close the ResultSet
     */
    public void closeCursor(Cursor cur) {
        if (cur != null) cur.close();
    }

    /**
     * 根据用户设置的数据路径抛出数据库连接
     */
    private SQLiteDatabase getSQLiteDatabase() {

        String path = MDLContexts.getDbFilePath();
        // A blank path falls through to the RuntimeException below.
        if (!StringUtils.isBlank(path)) {
            File file = new File(MDLContexts.getDbFilePath());
            // Missing parent directories are created first, so openOrCreateDatabase can create the
            // file in an existing directory.
            if (!file.exists()) {
                File parent = new File(file.getParent());
                parent.mkdirs();
            }
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        throw new RuntimeException("数据库路径不能为空，请使用MDLContexts.setDbFilePath（[path]）设置.");
    }
}
