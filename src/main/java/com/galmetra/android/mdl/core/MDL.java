/*
 * Runs SQL through ConnectionDB and maps rows to entities using the TableDomain that
 * Cache.tablesCache holds for each entity class. getEntities matches result columns to fields by
 * name and converts each value by the field's Java type. saveOrUpdate writes through ParseSql,
 * then copies the generated row id back into a new entity. Both look up the cache, so an entity
 * class missing from it leaves table null.
 */
package com.galmetra.android.mdl.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.galmetra.android.mdl.domain.TableDomain;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ORM 的入口：执行 SQL、查询实体、保存实体
 */
public class MDL {
    private static MDL mdl;

    /**
     * Lazily creates one shared instance; synchronized so that two concurrent first calls cannot
     * create two.
     */
    public static synchronized MDL getMDL() {
        if (mdl == null) {
            mdl = new MDL();
        }
        return mdl;
    }

    private ConnectionDB connectionDB = ConnectionDB.getConnectionDB();

    /**
     * 在一个事务中依次执行，任一条出错则全部回滚
     */
    public void execSql(List<Pair<String, Object[]>> execSqlPairList) {
        connectionDB.execSQLUseTransaction(execSqlPairList);
    }

    public void execSql(String sql, String[] args) {
        connectionDB.execSQL(Pair.<String, Object[]>create(sql, args));
    }

    /**
     * 查询结果的每一行生成一个实体，按列名填入对应字段；值为 NULL 的列保留字段的默认值
     */
    public <T> List<T> getEntities(String sql, String[] args, Class<T> entityClass) {
        TableDomain table = Cache.tablesCache.get(entityClass.getName());
        List<T> entities = new ArrayList<T>();
        SQLiteDatabase db = connectionDB.getDatabase();
        Cursor cursor = null;
        try {
            cursor = connectionDB.rawQuery(sql, args, db);
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; if it is missing, the checked
                // exception comes back as IllegalArgumentException.
                T entity = entityClass.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Result columns that the table does not map are skipped, so aliases or extra
                    // columns cause no error.
                    Field field = table.getColumns().get(cursor.getColumnName(i));
                    if (field != null && !cursor.isNull(i)) {
                        field.set(entity, getValue(cursor, i, field.getType()));
                    }
                }
                entities.add(entity);
            }
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } finally {
            connectionDB.closeCursorAndDatabase(cursor, db);
        }
        return entities;
    }

    /**
     * 新实体插入后把生成的主键写回实体，已有主键的实体替换库中同主键的行
     */
    public void saveOrUpdate(Object entity) {
        TableDomain table = Cache.tablesCache.get(entity.getClass().getName());
        SQLiteDatabase db = connectionDB.getDatabase();
        Cursor cursor = null;
        try {
            Pair<String, Object[]> sql = new ParseSql().getSaveOrUpdateSql(entity);
            connectionDB.execSql(sql.first, sql.second, db);
            Field idField = table.getIdField();
            // The id field still holds null or 0 after the insert, which marks the row as just
            // created. Example: id 0, insert without the id column, last_insert_rowid() gives 7,
            // and the entity's id becomes 7.
            if (idField != null && ParseSql.isNewId(idField.get(entity))) {
                // last_insert_rowid() is per connection, so it runs on the same db that performed
                // the insert.
                cursor = connectionDB.rawQuery("select last_insert_rowid()", null, db);
                cursor.moveToFirst();
                idField.set(entity, getValue(cursor, 0, idField.getType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } finally {
            connectionDB.closeCursorAndDatabase(cursor, db);
        }
    }

    /**
     * Picks the Cursor getter from the field type; booleans are stored as integers with non-zero
     * meaning true, and any other type is read as text.
     */
    private Object getValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }
}
