package com.igexin.push.a;

class b extends com.igexin.push.c.d {

    final a a_6;

    b(a store) {
        this.a_6 = store;
    }

    /**
     * Rewrites ids 1 and 2 from k.e and k.f as text.
     */
    @Override
    public void a() {
        this.a_6.a(this.c, 1, String.valueOf(k.e));
        this.a_6.a(this.c, 2, String.valueOf(k.f));
    }
}
