package com.igexin.push.a;

class h extends com.igexin.push.c.d {

    final a a_6;

    h(a store) {
        a_6 = store;
    }

    /**
     * Deletes id 20 once k.x has been dropped, since g keeps the old row while k.x is null.
     */
    @Override
    public void a() {
        a_6.a(c, 20);
    }
}
