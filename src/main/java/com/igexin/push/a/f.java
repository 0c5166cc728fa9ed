/*
 * Task that saves ids 3-15, 17-19 and 23 as text, and ids 21-22 as blobs, on the inherited
 * database c.
 */
package com.igexin.push.a;

class f extends com.igexin.push.c.d {

    final a store;

    f(a store) {
        this.store = store;
    }

    @Override
    public void a() {
        store.a(c, 4, String.valueOf(k.j));
        store.a(c, 5, String.valueOf(k.k));
        store.a(c, 6, String.valueOf(k.l));
        store.a(c, 7, String.valueOf(k.m));
        store.a(c, 8, String.valueOf(k.n));
        store.a(c, 9, String.valueOf(k.o));
        store.a(c, 10, String.valueOf(k.r));
        store.a(c, 11, String.valueOf(k.s));
        store.a(c, 12, String.valueOf(k.t));
        store.a(c, 13, String.valueOf(k.p));
        store.a(c, 14, String.valueOf(k.q));
        store.a(c, 15, String.valueOf(k.h));
        store.a(c, 3, String.valueOf(k.g));

        store.a(c, 17, String.valueOf(k.u));
        store.a(c, 18, String.valueOf(k.v));
        store.a(c, 19, String.valueOf(k.w));
        // k.y and k.z are turned into bytes in the default charset and passed with g.D through
        // com.igexin.a.a.a.a.b; if either is null this line throws after the text ids above were
        // written.
        store.a(c, 21, com.igexin.a.a.a.a.b(k.y.getBytes(), com.igexin.push.core.g.D));
        store.a(c, 22, com.igexin.a.a.a.a.b(k.z.getBytes(), com.igexin.push.core.g.D));
        store.a(c, 23, String.valueOf(k.A));
    }
}
