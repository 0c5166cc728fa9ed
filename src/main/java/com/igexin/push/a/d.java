package com.igexin.push.a;

class d extends com.igexin.push.c.d {

    final a a_6;

    d(a store) {
        a_6 = store;
    }

    /**
     * Rewrites id 16 from k.i as text, "null" when unset.
     */
    @Override
    public void a() {
        a_6.a(c, 16, String.valueOf(k.i));
    }
}
