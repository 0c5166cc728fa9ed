/*
 * Task that writes k.h to id 15 on inherited c.
 */
package com.igexin.push.a;

class c extends com.igexin.push.c.d {

    final a store;

    c(a store) {
        this.store = store;
    }

    @Override
    public void a() {
        store.a(c, 15, String.valueOf(k.h));
    }
}
