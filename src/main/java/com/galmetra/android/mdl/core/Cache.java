/*
 * Holds the schema map that MDL and ParseSql look up by an entity's full class name.
 */
package com.galmetra.android.mdl.core;

import com.galmetra.android.mdl.domain.TableDomain;

import java.util.HashMap;
import java.util.Map;

public class Cache {

    /**
     * 实体类全名 -> 表结构
     */
    public static Map<String, TableDomain> tablesCache = new HashMap<String, TableDomain>();
}
