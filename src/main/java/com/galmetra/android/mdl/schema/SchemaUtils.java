/*
 * Derives table schemas by convention, keyed by full class name, for the classes in
 * MDLContexts.entityClasses that lack @Table; AnnotationUtils covers the annotated ones. Each
 * table is named by the class's simple name.
 */
package com.galmetra.android.mdl.schema;

import com.galmetra.android.mdl.annotation.Table;
import com.galmetra.android.mdl.domain.TableDomain;
import com.galmetra.android.mdl.util.MDLContexts;
import com.galmetra.android.mdl.util.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取 MDLContexts.entityClasses 中没有 @Table 的实体：表名取类名，列名取字段名（static、
 * transient 字段除外），名为 id 的字段作主键
 */
public class SchemaUtils {

    public Map<String, TableDomain> initSchema() {
        Map<String, TableDomain> tables = new HashMap<String, TableDomain>();
        for (String className : MDLContexts.entityClasses) {
            Class<?> entityClass = (Class<?>) ReflectUtils.loadClass(className);
            if (entityClass.isAnnotationPresent(Table.class)) {
                continue;
            }
            TableDomain tableDomain = new TableDomain(entityClass.getSimpleName());
            for (Field field : entityClass.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields are also skipped, such as an inner class's reference to its
                // outer instance, which is not data.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    // Without a field named exactly id the table has no key, so MDL.saveOrUpdate
                    // never reads back a row id.
                    tableDomain.addColumn(field.getName(), field, "id".equals(field.getName()));
                }
            }
            tables.put(className, tableDomain);
        }
        return tables;
    }
}
