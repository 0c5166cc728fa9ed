// Stands in for the push SDK's runtime store: keeps the SDK version and a time value.
package com.igexin.push.core.c;

import com.igexin.push.core.g;

public class f {

    private static final f store = new f();

    public long time;

    public static f a() {
        return store;
    }

    public void b(String version) {
        g.P = version;
    }

    public void f(long time) {
        this.time = time;
    }
}
