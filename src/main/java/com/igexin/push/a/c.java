package com.igexin.push.a;

class c extends com.igexin.push.c.d {

    final a a_6;

    c(a store) {
        a_6 = store;
    }

    /**
     * Rewrites id 15 from k.h as text, "null" when unset.
     */
    @Override
    public void a() {
        a_6.a(c, 15, String.valueOf(k.h));
    }
}
