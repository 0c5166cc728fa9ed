package com.galmetra.android.mdl.util;

import android.content.Context;

/**
 * MDL 的全局设置，应用启动时在 MDLInit.initDb 之前设置
 */
public class MDLContexts {
    public static Context context;

    /**
     * 是否通过 log 打印执行的 SQL 语句及参数
     */
    public static boolean showSql = false;

    /**
     * 目标数据库版本号，大于库中保存的版本时按脚本升级
     */
    public static int dbVersion = 1;

    public static boolean deleteDbOnEveryStart = false;

    /**
     * assets 中升级脚本 tbc_db_version_[版本号].sql 所在目录的前缀，如 "db/"
     */
    public static String versionPath = "";

    public static MDLLogger log;

    /**
     * 实体类的全名，SchemaUtils 与 AnnotationUtils 从这些类读取表结构
     */
    public static String[] entityClasses = {};

    private static String dbFilePath;

    public static String getDbFilePath() {
        return dbFilePath;
    }

    public static void setDbFilePath(String path) {
        dbFilePath = path;
    }
}
