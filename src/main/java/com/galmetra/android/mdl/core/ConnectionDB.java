/*
 * Runs SQL statements against the SQLite database that ConnectionManager opens, checking each
 * statement first and logging it when logging is turned on. Methods without a database parameter
 * open their own connection and close it in a finally block, so each call works on a fresh handle.
 * The overloads that take an SQLiteDatabase leave opening and closing to the caller. A null
 * argument array is replaced by an empty one before it reaches SQLiteDatabase.
 */
package com.galmetra.android.mdl.core;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.galmetra.android.mdl.util.Log;
import com.galmetra.android.mdl.util.MDLContexts;
import com.galmetra.android.mdl.util.StringUtils;

import java.util.List;

/**
 * database connection
 */
public class ConnectionDB {
    /**
     * Created lazily on the first getConnectionDB call; the synchronized getter keeps concurrent
     * first calls from creating two instances.
     */
    private static ConnectionDB connect;

    /**
     * 单例模式保证只有一个数据库管理对象
     */
    public static synchronized ConnectionDB getConnectionDB(){
        if(connect == null){
            connect = new ConnectionDB();
        }
        return connect;

    }

    /**
     * One manager per instance, so the shared singleton holds exactly one.
     */
    private ConnectionManager conManager = new ConnectionManager();
    
    public void execSQL(String sql){
        // The check runs before a connection is opened, so a blank statement throws
        // IllegalArgumentException without touching the database file.
        checkSql(sql,null);
        SQLiteDatabase database = getDatabase();
        try {
            database.execSQL(sql);
        }catch (SQLException e){
            throw e;
        }finally {
            // Closes the handle whether or not execSQL throws, while any SQLException still
            // propagates to the caller.
            closeDatabase(database);
        }
    }

    public void execSQL(Pair<String,Object[]> execSql){
        checkSql(execSql.first,execSql.second);
        SQLiteDatabase database = getDatabase();
        try {
            // A null array means the statement has no placeholders, so an empty array is passed
            // instead.
            if(execSql.second == null){
                database.execSQL(execSql.first,new Object[]{});
            }else {
                database.execSQL(execSql.first,execSql.second);
            }
        }catch (SQLException e){
            throw e;
        }finally {
            closeDatabase(database);
        }
    }

    /**
     * Opens a connection only for this batch, delegates to the transactional overload and closes
     * the connection afterwards.
     */
    public void execSQLUseTransaction(List<Pair<String,Object[]>> execSqlPairList){
        SQLiteDatabase database = getDatabase();
        try {
            execSQLUseTransaction(execSqlPairList,database);
        }catch (SQLException e){
            throw  e;
        }finally {
            closeDatabase(database);
        }
    }

    public void execSQLUseTransaction(List<Pair<String,Object[]>> execSqlPairList,SQLiteDatabase db){
        try {
            // All statements share one transaction, and setTransactionSuccessful is reached only
            // after every statement has run. Any exception, including IllegalArgumentException
            // from checkSql for a blank entry, lets endTransaction roll back the earlier
            // statements in the list.
            db.beginTransaction();
            for(int i=0;i<execSqlPairList.size();i++){
                Pair<String,Object[]> execSql = execSqlPairList.get(i);
                checkSql(execSql.first,execSql.second);
                if(execSql.second == null){
                    db.execSQL(execSql.first,new Object[]{});
                }else {
                    db.execSQL(execSql.first,execSql.second);
                }
            }
            db.setTransactionSuccessful();
        }catch (SQLException e){
            throw e;
        }finally {
            // Commits or rolls back but leaves the caller's database open.
            db.endTransaction();
        }
    }

    public Cursor rawQuery(String sql,String[] args,SQLiteDatabase db){
        checkSql(sql,args);
        // The caller owns the returned Cursor: db must stay open while it is read, and the cursor
        // must be closed, for example with closeCursor.
        return args == null ? db.rawQuery(sql,new String[]{}) : db.rawQuery(sql,args);
    }

    /**
     * Same as execSQL(Pair) but on the caller's connection, which is not closed here.
     */
    public void execSql(String sql,Object[] args,SQLiteDatabase db){
        checkSql(sql,args);
        if(args == null){
            db.execSQL(sql,new Object[]{});
        }else {
            db.execSQL(sql,args);
        }
    }

    private void checkSql(String sql,Object[] args){
        // Rejects any statement that StringUtils reports as blank.
        if(!StringUtils.isNotBlank(sql)){
            throw new IllegalArgumentException("the execute sql can't be empty!");
        }
        // Arguments are joined with commas under a header, so args {1, "a"} add the line "1,a".
        if(MDLContexts.showSql){
            StringBuffer sqlContent = new StringBuffer("运行的SQL语句如下：\n");
            sqlContent.append(sql);
            if(args != null){
                sqlContent.append("\n所需的参数如下：\n");
                int length = args.length;
                for(int i=0;i<length;i++){
                    sqlContent.append(args[i]);
                    if(i+1 != length){
                        sqlContent.append(",");
                    }
                }
            }
            Log.debug(ConnectionDB.class.getName(),sqlContent.toString());
        }
    }

    /**
     * 获取并返回当前的数据库连接
     */
    public SQLiteDatabase getDatabase() {
        return conManager.getConnection();

    }

    /**
     * 关闭外部注入的连接
     */
    public void closeDatabase(SQLiteDatabase database) {
        conManager.closeDatabase(database);
    }

    /**
     * close the ResultSet
     */
    public void closeCursor(Cursor cur) {
        conManager.closeCursor(cur);
    }

    /**
     * close the cursor and the connection
     */
    public void closeCursorAndDatabase(Cursor cursor, SQLiteDatabase database) {
        // Both close calls are null-safe through ConnectionManager.
        closeDatabase(database);
        closeCursor(cursor);
    }
}
