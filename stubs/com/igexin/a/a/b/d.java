// Stands in for the push SDK's task runner: runs each task at once on the SDK database.
package com.igexin.a.a.b;

import android.database.sqlite.SQLiteDatabase;

public class d {

    private static final d runner = new d();

    /** The SDK database handed to every task; set by whoever opens it. */
    public SQLiteDatabase database;

    public static d c() {
        return runner;
    }

    /** The two flags (the real runner's scheduling choices) do not change anything here. */
    public void a(com.igexin.push.c.d task, boolean first, boolean second) {
        task.c = database;
        task.a();
    }
}
