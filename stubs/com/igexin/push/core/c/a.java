// Stands in for the push SDK's database listener: create, load and save on the given database.
package com.igexin.push.core.c;

import android.database.sqlite.SQLiteDatabase;

public interface a {

    void a(SQLiteDatabase db);

    void b(SQLiteDatabase db);

    void c(SQLiteDatabase db);
}
