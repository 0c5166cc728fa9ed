/*
 * Task that writes k.g to id 3 on inherited c.
 */
package com.igexin.push.a;

class e extends com.igexin.push.c.d {

    final a store;

    e(a store) {
        this.store = store;
    }

    @Override
    public void a() {
        store.a(c, 3, String.valueOf(k.g));
    }
}
