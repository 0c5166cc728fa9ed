/*
 * Prepares the app's SQLite database at startup. It stores the context, optionally deletes the
 * existing file, and fills the shared table cache from schema and annotation definitions. It then
 * either creates a new database with every cached table, or runs versioned SQL scripts from assets
 * when the configured version exceeds the stored one. The stored version is read once and kept in
 * an instance field, and the static dbSchemaHasUpdate flag turns true after a create or an
 * upgrade.
 */
package com.galmetra.android.mdl.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.galmetra.android.mdl.annotation.AnnotationUtils;
import com.galmetra.android.mdl.domain.TableDomain;
import com.galmetra.android.mdl.schema.SchemaUtils;
import com.galmetra.android.mdl.util.Log;
import com.galmetra.android.mdl.util.MDLContexts;
import com.galmetra.android.mdl.util.ReflectUtils;
import com.galmetra.android.mdl.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MDLInit {
	
	/**
	 * db upgrade error
	 */
	public static final String DB_UPGRADE_ERROR = "db_upgrade_error";
	
	/**
	 * db schema has update
	 */
	public static boolean dbSchemaHasUpdate = false;
	
	/**
	 * current db version
	 */
	private int currentDbVersion = 0;
	
	/**
	 * The order matters: deletion must precede the existence check, and the cache must be filled
	 * before initTable reads it.
	 */
	public void initDb(Context context) throws Exception {
		MDLContexts.context = context;
		
		//检查并删除数据库
		this.checkAndDeleteDb();
		//shema
		Cache.tablesCache.putAll(new SchemaUtils().initSchema());
		//注解
		Cache.tablesCache.putAll(new AnnotationUtils().initSchema());
		
		File dbFile = new File(MDLContexts.getDbFilePath());
		if (dbFile.exists()) {
			//数据库存在
			
			//是否需要升级
			if (MDLContexts.dbVersion > this.initCurrentDbVersion()) {
				// Upgrades run only when the configured version is strictly greater; an equal or
				// lower configured version leaves the file untouched.
				this.upgradeDb();
			}
		} else {
			//建库
			this.createDb();
			try{
				//建表
				this.initTable();
			}catch(Exception e){
				// Removing the half-built file makes the next start take the create path again
				// instead of treating it as an existing database.
				dbFile.delete();
				throw e;
			}
		}
	}
	
	private void checkAndDeleteDb() {
		if (MDLContexts.deleteDbOnEveryStart) {
			File dbFile = new File(MDLContexts.getDbFilePath());
			if (dbFile.exists()) {
				dbFile.delete();
			}
		}
	}
	
	/**
	 * 数据库创建，创建后添加版本号
	 */
	private void createDb() {
		SQLiteDatabase db = ConnectionDB.getConnectionDB().getDatabase();
		// Stamping the configured version means the next start compares equal and skips every
		// upgrade script.
		db.setVersion(MDLContexts.dbVersion);
		
		ConnectionDB.getConnectionDB().closeDatabase(db);
		dbSchemaHasUpdate = true;
	}
	
	/**
	 * 初始化表，将所有的都建立起来
	 */
	private void initTable() {
		Map<String, TableDomain> tablesCache = Cache.tablesCache;
		if (tablesCache.size() > 0) {
			List<Pair<String, Object[]>> createTableSqlPairList = new ArrayList<Pair<String, Object[]>>();
			ParseSql parseSql = new ParseSql();
			Set<Map.Entry<String, TableDomain>> entrySet = tablesCache.entrySet();
			for (Map.Entry<String, TableDomain> entry : entrySet) {
				// Cache keys are class names, loaded by reflection so ParseSql can derive each
				// CREATE TABLE statement, run without bind arguments.
				Class<?> entityClass = (Class<?>) ReflectUtils.loadClass(entry.getKey());
				
				Pair<String, Object[]> createTableSqlPair = Pair.create(
						parseSql.getTableCreateSql(entityClass), null);
				createTableSqlPairList.add(createTableSqlPair);
			}
			MDL.getMDL().execSql(createTableSqlPairList);
		}
	}
	
	/**
	 * 初始化数据库的版本号
	 * 
	 * @return
	 */
	private int initCurrentDbVersion(){
		// Zero means not yet read, so a database whose stored version really is 0 is queried again
		// on each call.
		if (currentDbVersion == 0) {
			SQLiteDatabase db = ConnectionDB.getConnectionDB().getDatabase();
			currentDbVersion =  db.getVersion();
			ConnectionDB.getConnectionDB().closeDatabase(db);
		}
		return currentDbVersion;
	}
	
	/**
	 * 更新数据库的版本号
	 * 
	 * @param version
	 */
	private void updateDbVersion(int version) {
		SQLiteDatabase db = ConnectionDB.getConnectionDB().getDatabase();
		db.setVersion(version);
		
		ConnectionDB.getConnectionDB().closeDatabase(db);
		dbSchemaHasUpdate = true;
	}
	
	/**
	 * 升级数据库
	 * @throws Exception
	 */
	private void upgradeDb() throws Exception{
		try {
			List<Pair<String, Object[]>> execSqlPairList = new ArrayList<Pair<String, Object[]>>();
			// For example, stored version 2 and configured 4 read versionPath +
			// "tbc_db_version_3.sql" and then "_4.sql", run as one batch; the version is written
			// only after the batch returns.
			for (int i = this.initCurrentDbVersion() + 1; i <= MDLContexts.dbVersion; i++) {
				StringBuffer dbSqlPath = new StringBuffer();
				dbSqlPath.append(MDLContexts.versionPath).append("tbc_db_version_")
				.append(i).append(".sql");
				execSqlPairList.addAll(this.readDbSqlFile(dbSqlPath.toString()));
			}
			
			MDL.getMDL().execSql(execSqlPairList);
			this.updateDbVersion(MDLContexts.dbVersion);
		} catch (Exception e) {
			// The original cause goes only to the log; callers see just the DB_UPGRADE_ERROR
			// message.
			Log.error("升级数据库出错", e);
			throw new Exception(DB_UPGRADE_ERROR);
		}
	}
	
	/**
	 * 读取升级脚本，每条以分号结尾的语句作为一条 SQL
	 */
	private List<Pair<String,Object[]>> readDbSqlFile(String dbSqlName) {
		
		InputStream in = null;
		BufferedReader br = null;
		
		List<Pair<String, Object[]>> execSqlPairList = null;
		StringBuffer sb = new StringBuffer();
		try {
			in = MDLContexts.context.getResources().getAssets().open(dbSqlName);
			if (in != null) {
				execSqlPairList = new ArrayList<Pair<String, Object[]>>();
				
				br = new BufferedReader(new InputStreamReader(in,"UTF-8"));
				String line = br.readLine();
				while (line != null) {
					// Blank lines are skipped and other lines are joined with newlines until one
					// ends in ";". For example, "CREATE TABLE t (" plus "id INTEGER);" gives
					// "CREATE TABLE t (\nid INTEGER);". Text after the last semicolon is dropped.
					if (StringUtils.isNotBlank(line)) {
						sb.append(line);
						if (line.endsWith(";")) {
							Pair<String, Object[]> sqlPair = Pair.create(sb.toString(), null);
							execSqlPairList.add(sqlPair);
							sb = new StringBuffer();
						}else{
							sb.append("\n");
						}
					}
					line = br.readLine();
				}
			}
		} catch (UnsupportedEncodingException e) {
			// A missing asset or read failure becomes an IllegalArgumentException naming the file.
			throw new IllegalArgumentException("read classPath file[" + dbSqlName + "] is error!", e);
		} catch (FileNotFoundException e) {
			throw new IllegalArgumentException("read classPath file[" + dbSqlName + "] is error!", e);
		} catch (IOException e) {
			throw new IllegalArgumentException("read classPath file[" + dbSqlName + "] is error!", e);
		}finally{
			// Errors while closing are ignored so they cannot hide the result.
			try {
				if (in != null) {
					in.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {

			}
		}
		return execSqlPairList;
	}

	/**
	 * 获取当前数据库版本号
	 * @return
	 */
	public int getCurrentDbVersion() {
		return currentDbVersion;
	}
	 
	/**
	 * 设置当前数据库版本号
	 * @param currentDbVersion
	 */
	public void setCurrentDbVersion(int currentDbVersion) {
		// A nonzero value set here is returned by initCurrentDbVersion without reading the
		// database.
		this.currentDbVersion = currentDbVersion;
	}
}
