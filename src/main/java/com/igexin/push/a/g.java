/*
 * Task that converts k.x through core.a.f and com.igexin.a.a.a.a.b and stores blob id 20, unless
 * k.x is null.
 */
package com.igexin.push.a;

class g extends com.igexin.push.c.d {

    final a store;

    g(a store) {
        this.store = store;
    }

    @Override
    public void a() {
        if (k.x != null) {
            byte[] b = com.igexin.a.a.a.a.b(com.igexin.push.core.a.f.a().b(k.x).getBytes(), com.igexin.push.core.g.D);
            store.a(c, 20, b);
        }
    }
}
