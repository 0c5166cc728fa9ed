package com.igexin.push.a;

class e extends com.igexin.push.c.d {

    final a a_6;

    e(a store) {
        a_6 = store;
    }

    /**
     * Rewrites id 3 from k.g as text, "null" when unset.
     */
    @Override
    public void a() {
        a_6.a(c, 3, String.valueOf(k.g));
    }
}
