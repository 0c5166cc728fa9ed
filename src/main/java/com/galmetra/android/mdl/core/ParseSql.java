/*
 * Turns a cached TableDomain into SQL: a CREATE TABLE statement with a type for each column, and
 * an INSERT OR REPLACE with ? placeholders plus the matching argument array for one entity.
 * isNewId decides whether the key column is left out of the insert, and MDL.saveOrUpdate uses it
 * to decide whether to read the generated id back.
 */
package com.galmetra.android.mdl.core;

import android.util.Pair;

import com.galmetra.android.mdl.domain.TableDomain;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 根据 Cache.tablesCache 中的表结构生成 SQL
 */
public class ParseSql {

    public String getTableCreateSql(Class<?> entityClass) {
        TableDomain table = Cache.tablesCache.get(entityClass.getName());
        StringBuilder sql = new StringBuilder("create table ").append(table.getTableName()).append(" (");
        String separator = "";
        for (Map.Entry<String, Field> column : table.getColumns().entrySet()) {
            String type = getColumnType(column.getValue().getType());
            sql.append(separator).append(column.getKey()).append(' ').append(type);
            // The key is found by field identity, not by name; an INTEGER key becomes
            // AUTOINCREMENT and a key of any other type a plain PRIMARY KEY.
            if (column.getValue() == table.getIdField()) {
                sql.append(type.equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            separator = ", ";
        }
        return sql.append(")").toString();
    }

    /**
     * 新实体（主键为空或 0）不写主键列，由数据库生成；否则按主键替换原有的行
     */
    public Pair<String, Object[]> getSaveOrUpdateSql(Object entity) throws IllegalAccessException {
        TableDomain table = Cache.tablesCache.get(entity.getClass().getName());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Map.Entry<String, Field> column : table.getColumns().entrySet()) {
            Object value = column.getValue().get(entity);
            // Leaving the key out lets SQLite assign it; when the key is set, insert or replace
            // deletes any row with the same key before inserting. Example: id 0 and name "a" give
            // insert or replace into T (name) values (?) with args ["a"].
            if (column.getValue() == table.getIdField() && isNewId(value)) {
                continue;
            }
            names.append(names.length() == 0 ? "" : ", ").append(column.getKey());
            marks.append(marks.length() == 0 ? "?" : ", ?");
            args.add(value);
        }
        String sql = "insert or replace into " + table.getTableName() + " (" + names + ") values (" + marks + ")";
        return Pair.create(sql, args.toArray());
    }

    public static boolean isNewId(Object id) {
        // A key that is not a number counts as new only when it is null.
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    private String getColumnType(Class<?> type) {
        // Booleans map to INTEGER, which matches MDL.getValue reading non-zero as true.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
