/*
 * Singleton store that keeps settings in a SQLite table named config, one row per integer id with
 * a value column holding text or, for ids 20-22, a byte array. b(SQLiteDatabase) reads every row
 * into the static fields of k, and c(SQLiteDatabase) writes ids 1-19 back. Text values are written
 * as String.valueOf, so a null field is saved as the text "null", and the reader maps that text
 * back to null or leaves the field untouched. The no-argument methods b() to h() each hand a task
 * object of the class with the same letter, built around this store, to com.igexin.a.a.b.d.c().a,
 * and those tasks write a subset of ids.
 */
package com.igexin.push.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.json.JSONObject;

public class a implements com.igexin.push.core.c.a {

    /**
     * Created lazily by a(); every later call returns this same object.
     */
    private static a instance;

    public static a a() {
        if (instance == null) {
            instance = new a();
        }

        return instance;
    }

    /**
     * Deletes the row whose id column equals id, bound as a string argument.
     */
    final void a(SQLiteDatabase db, int id) {
        db.delete("config", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * SQLite replace inserts the row and, if it clashes with an existing row on a unique key such
     * as id, removes the old row first, so rewriting an id updates it in place.
     */
    void a(SQLiteDatabase db, int id, String stringValue) {
        ContentValues value = new ContentValues();
        value.put("id", id);
        value.put("value", stringValue);
        db.replace("config", null, value);
    }

    /**
     * Blob version of the same replace, used only for ids 20, 21 and 22.
     */
    void a(SQLiteDatabase db, int id, byte[] bVal) {
        ContentValues value = new ContentValues();
        value.put("id", id);
        value.put("value", bVal);
        db.replace("config", null, value);
    }

    @Override
    public void a(SQLiteDatabase db) {
    }

    /**
     * Task b writes ids 1 and 2; this and c(), d(), e(), f() pass false, true, while g() and h()
     * pass true, false.
     */
    public void b() {
        com.igexin.a.a.b.d.c().a(new b(this), false, true);
    }

    // Loads the stored config rows into k; ids 20-22 hold encrypted blobs.
    @Override
    public void b(SQLiteDatabase db) {
        // Starts as null so the finally block can tell whether rawQuery ever returned a cursor.
        Cursor cursor = null;

        try {
            // Rows come back in ascending id order; ids outside 1-23 reach the default branch and
            // are ignored.
            cursor = db.rawQuery("select id, value from config order by id", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String val = null;
                    byte[] bval = null;

                    // Exactly one of val and bval is read per row, so a text case sees bval as
                    // null and a blob case sees val as null.
                    if (id == 20 || id == 21 || id == 22) {
                        bval = cursor.getBlob(1);
                    } else {
                        val = cursor.getString(1);
                    }

                    switch (id) {
                        case 1:
                            // Ids 1-3 turn the text "null" back into a null field; a stored "null"
                            // for id 1 sets k.e to null, while "42" sets it to 42.
                            k.e = val.equals("null") ? null : Integer.valueOf(val);
                            break;

                        case 2:
                            k.f = val.equals("null") ? null : Integer.valueOf(val);
                            break;

                        case 3:
                            k.g = val.equals("null") ? null : Long.valueOf(val);
                            break;

                        case 4:
                            // For the boolean and long ids, "null" leaves the field as it was;
                            // Boolean.valueOf yields true only for "true" in any letter case, so
                            // "yes" would give false.
                            if (!val.equals("null")) {
                                k.j = Boolean.valueOf(val);
                            }
                            break;

                        case 5:
                            if (!val.equals("null")) {
                                k.k = Boolean.valueOf(val);
                            }
                            break;

                        case 6:
                            if (!val.equals("null")) {
                                k.l = Boolean.valueOf(val);
                            }
                            break;

                        case 7:
                            if (!val.equals("null")) {
                                k.m = Boolean.valueOf(val);
                            }
                            break;

                        case 8:
                            if (!val.equals("null")) {
                                k.n = Boolean.valueOf(val);
                            }
                            break;

                        case 9:
                            if (!val.equals("null")) {
                                k.o = Boolean.valueOf(val);
                            }
                            break;

                        case 10:
                            if (!val.equals("null")) {
                                k.r = Boolean.valueOf(val);
                            }
                            break;

                        case 11:
                            if (!val.equals("null")) {
                                k.s = Boolean.valueOf(val);
                            }
                            break;

                        case 12:
                            if (!val.equals("null")) {
                                k.t = Long.valueOf(val);
                            }
                            break;

                        case 13:
                            if (!val.equals("null")) {
                                k.p = Boolean.valueOf(val);
                            }
                            break;

                        case 14:
                            if (!val.equals("null")) {
                                k.q = Boolean.valueOf(val);
                            }
                            break;

                        case 15:
                            if (!val.equals("null")) {
                                k.h = val.equals("null") ? null : Integer.valueOf(val);
                            }
                            break;

                        case 16:
                            if (!val.equals("null")) {
                                k.i = val.equals("null") ? null : Integer.valueOf(val);
                            }
                            break;

                        case 17:
                            if (!val.equals("null")) {
                                k.u = Boolean.valueOf(val);
                            }
                            break;

                        case 18:
                            if (!val.equals("null")) {
                                k.v = Boolean.valueOf(val);
                            }
                            break;

                        case 19:
                            if (!val.equals("null")) {
                                k.w = Boolean.valueOf(val);
                            }
                            break;

                        case 20:
                            if (bval != null) {
                                // The blob and g.D go through com.igexin.a.a.a.a.a, the result is
                                // read as a string in the default charset, parsed as JSON and
                                // passed to core.a.f.a().a to build k.x.
                                String json = new String(com.igexin.a.a.a.a.a(bval, com.igexin.push.core.g.D));

                                if (json != null) {
                                    k.x = com.igexin.push.core.a.f.a().a(new JSONObject(json));
                                }
                            }
                            break;

                        case 21:
                            if (bval != null) {
                                // Ids 21 and 22 keep the result of the same call as a plain
                                // string.
                                k.y = new String(com.igexin.a.a.a.a.a(bval, com.igexin.push.core.g.D));
                            }
                            break;

                        case 22:
                            if (bval != null) {
                                k.z = new String(com.igexin.a.a.a.a.a(bval, com.igexin.push.core.g.D));
                            }
                            break;

                        case 23:
                            if (!val.equals("null")) {
                                k.A = Boolean.valueOf(val);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // If any row throws, such as a NULL text value or a number Integer.valueOf cannot
            // parse, the empty catch ends the loop and later rows are not loaded, but the cursor
            // is still closed here.
            if (cursor != null) {
                cursor.close();
            }
        }

        // On a version change, the stored entries of k.x and their files are dropped.
        if (!"2.4.1.0".equals(com.igexin.push.core.g.P)) {
            // Runs whenever core.g.P differs from the literal, including when P is null.
            if (k.x != null) {
                if (k.x.b().size() > 0) {
                    for (Object value : k.x.b().keySet()) {
                        // Each map value is cast to core.bean.e, and its c() string names a file
                        // under directory g.ag that is deleted if it exists.
                        String pluginName = ((com.igexin.push.core.bean.e) k.x.b().get(value)).c();
                        File f = new File(com.igexin.push.core.g.ag + "/" + pluginName);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }

                // With k.x now null, task g started by g() stores nothing, since it skips a null
                // k.x.
                k.x = null;

                h();
            }

            // These two calls run on every mismatch, whether or not k.x held entries.
            com.igexin.push.core.c.f.a().b("2.4.1.0");
            com.igexin.push.core.c.f.a().f(0L);
        }
    }

    /**
     * Task c writes id 15.
     */
    public void c() {
        com.igexin.a.a.b.d.c().a(new c(this), false, true);
    }

    @Override
    public void c(SQLiteDatabase db) {
        // Writes ids 1-19 on the given database in a single pass; unlike task f it includes ids 1,
        // 2 and 16 and leaves out ids 20-23.
        a(db, 1, String.valueOf(k.e));
        a(db, 2, String.valueOf(k.f));
        a(db, 3, String.valueOf(k.g));

        a(db, 4, String.valueOf(k.j));
        a(db, 5, String.valueOf(k.k));
        a(db, 6, String.valueOf(k.l));
        a(db, 7, String.valueOf(k.m));
        a(db, 8, String.valueOf(k.n));
        a(db, 9, String.valueOf(k.o));
        a(db, 10, String.valueOf(k.r));
        a(db, 11, String.valueOf(k.s));
        a(db, 12, String.valueOf(k.t));
        a(db, 13, String.valueOf(k.p));
        a(db, 14, String.valueOf(k.q));
        a(db, 15, String.valueOf(k.h));
        a(db, 16, String.valueOf(k.i));

        a(db, 17, String.valueOf(k.u));
        a(db, 18, String.valueOf(k.v));
        a(db, 19, String.valueOf(k.w));
    }

    /**
     * Task d writes id 16.
     */
    public void d() {
        com.igexin.a.a.b.d.c().a(new d(this), false, true);
    }

    /**
     * Task e writes id 3.
     */
    public void e() {
        com.igexin.a.a.b.d.c().a(new e(this), false, true);
    }

    /**
     * Task f writes most text ids plus the blobs for ids 21 and 22.
     */
    public void f() {
        com.igexin.a.a.b.d.c().a(new f(this), false, true);
    }

    /**
     * Task g writes blob id 20 from k.x.
     */
    public void g() {
        com.igexin.a.a.b.d.c().a(new g(this), true, false);
    }

    public void h() {
        com.igexin.a.a.b.d.c().a(new h(this), true, false);
    }
}
