/*
 * Task that writes k.i to id 16 on inherited c.
 */
package com.igexin.push.a;

class d extends com.igexin.push.c.d {

    final a store;

    d(a store) {
        this.store = store;
    }

    @Override
    public void a() {
        store.a(c, 16, String.valueOf(k.i));
    }
}
