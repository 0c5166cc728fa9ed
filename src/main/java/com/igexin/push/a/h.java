package com.igexin.push.a;

class h extends com.igexin.push.c.d {

    final a store;

    h(a store) {
        this.store = store;
    }

    /**
     * Deletes id 20 once k.x has been dropped, since g keeps the old row while k.x is null.
     */
    @Override
    public void a() {
        store.a(c, 20);
    }
}
