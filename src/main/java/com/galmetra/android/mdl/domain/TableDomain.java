/*
 * Holds one entity's table name, its column-name-to-field map in insertion order, and the key
 * field; ParseSql builds its column lists in that order.
 */
package com.galmetra.android.mdl.domain;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个实体类对应的表：表名、按建表顺序排列的列名 -> 字段，以及主键字段
 */
public class TableDomain {
    private String tableName;
    private Field idField;
    private Map<String, Field> columns = new LinkedHashMap<String, Field>();

    public TableDomain(String tableName) {
        this.tableName = tableName;
    }

    public void addColumn(String columnName, Field field, boolean id) {
        // Made accessible so that MDL and ParseSql can read and write private fields.
        field.setAccessible(true);
        columns.put(columnName, field);
        if (id) {
            // A later key column replaces an earlier one.
            idField = field;
        }
    }

    public String getTableName() {
        return tableName;
    }

    public Field getIdField() {
        return idField;
    }

    public Map<String, Field> getColumns() {
        return columns;
    }
}
