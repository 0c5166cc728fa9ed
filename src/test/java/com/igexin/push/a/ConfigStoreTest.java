/*
 * Writes values into static fields of k, runs a sequence of a.a() calls against an in-memory
 * config table, overwrites the fields and calls b(db), then expects the first values back. The
 * second test stores a plugin entry whose file exists, changes g.P and calls b(db). It then
 * expects the entry, its file and config row 20 to be gone, with g.P back at its setUp value.
 */
package com.igexin.push.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.core.bean.e;
import com.igexin.push.core.g;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // create(null) opens an in-memory SQLite database, so each test starts from an empty
        // config table.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table config (id integer primary key, value)");
        com.igexin.a.a.b.d.c().database = db;
        g.P = "2.4.1.0";
        // The second test creates its plugin file in this folder.
        g.ag = RuntimeEnvironment.getApplication().getFilesDir().getPath();
    }

    @Test
    public void savedValuesAreReadBack() {
        k.e = 1; k.f = null; k.g = 3L; k.h = 15; k.i = 16; k.t = 12L;
        k.j = true; k.u = true; k.A = true;
        k.y = "cid-21"; k.z = "text-22";
        k.x = new com.igexin.push.core.bean.f();
        k.x.b().put("p", new e("plugin.jar"));
        a.a().c(db);
        a.a().f();
        a.a().g();

        // Every field differs from its first value, for example k.f goes from null to 2 and k.t
        // from 12 to 0, so each assertion passes only if the earlier value came back.
        k.e = null; k.f = 2; k.g = null; k.h = null; k.i = null; k.t = 0;
        k.j = false; k.u = false; k.A = false;
        k.y = null; k.z = null; k.x = null;
        a.a().b(db);

        assertEquals(Integer.valueOf(1), k.e);
        assertNull(k.f);
        assertEquals(Long.valueOf(3), k.g);
        assertEquals(Integer.valueOf(15), k.h);
        assertEquals(Integer.valueOf(16), k.i);
        assertEquals(12L, k.t);
        assertTrue(k.j && k.u && k.A);
        assertEquals("cid-21", k.y);
        assertEquals("text-22", k.z);
        assertEquals("plugin.jar", k.x.b().get("p").c());
    }

    @Test
    public void aNewSdkVersionDropsThePluginsAndTheirFiles() throws Exception {
        File plugin = new File(g.ag, "plugin.jar");
        // The file name matches the entry put into k.x below.
        plugin.createNewFile();
        k.x = new com.igexin.push.core.bean.f();
        k.x.b().put("p", new e("plugin.jar"));
        a.a().g();
        // g.P is changed after g() has run and before b(db) is called.
        g.P = "2.3.0.0";

        a.a().b(db);

        assertNull(k.x);
        assertFalse(plugin.exists());
        assertEquals(0, DatabaseUtils.longForQuery(db, "select count(*) from config where id = 20", null));
        assertEquals("2.4.1.0", g.P);
    }
}
