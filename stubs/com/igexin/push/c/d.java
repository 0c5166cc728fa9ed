// Stands in for the push SDK's database task: the runner sets c before it calls a().
package com.igexin.push.c;

import android.database.sqlite.SQLiteDatabase;

public abstract class d {

    public SQLiteDatabase c;

    public abstract void a();
}
