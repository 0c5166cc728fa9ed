/*
 * Task that saves k.e and k.f as ids 1 and 2, with inherited c as database.
 */
package com.igexin.push.a;

class b extends com.igexin.push.c.d {

    final a store;

    b(a store) {
        this.store = store;
    }

    @Override
    public void a() {
        this.store.a(this.c, 1, String.valueOf(k.e));
        this.store.a(this.c, 2, String.valueOf(k.f));
    }
}
