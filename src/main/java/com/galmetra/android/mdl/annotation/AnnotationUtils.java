/*
 * Builds table schemas, keyed by full class name, for the classes in MDLContexts.entityClasses
 * that carry @Table; SchemaUtils covers the rest. Each such class becomes a TableDomain named by
 * the @Table value.
 */
package com.galmetra.android.mdl.annotation;

import com.galmetra.android.mdl.domain.TableDomain;
import com.galmetra.android.mdl.util.MDLContexts;
import com.galmetra.android.mdl.util.ReflectUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取 MDLContexts.entityClasses 中带 @Table 的实体：只映射带 @Column 或 @Id 的字段
 */
public class AnnotationUtils {

    public Map<String, TableDomain> initSchema() {
        Map<String, TableDomain> tables = new HashMap<String, TableDomain>();
        for (String className : MDLContexts.entityClasses) {
            // An unknown class name throws IllegalArgumentException from loadClass, which ends the
            // whole schema build.
            Class<?> entityClass = (Class<?>) ReflectUtils.loadClass(className);
            Table table = entityClass.getAnnotation(Table.class);
            if (table == null) {
                continue;
            }
            TableDomain tableDomain = new TableDomain(table.value());
            for (Field field : entityClass.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                boolean id = field.isAnnotationPresent(Id.class);
                if (column != null || id) {
                    // A field with only @Id uses its field name as the column name; if several
                    // fields carry @Id, addColumn keeps the last one seen as the key.
                    tableDomain.addColumn(column != null ? column.value() : field.getName(), field, id);
                }
            }
            tables.put(className, tableDomain);
        }
        return tables;
    }
}
