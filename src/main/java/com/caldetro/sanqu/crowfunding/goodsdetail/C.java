/*
 * Holds constant string keys, event name strings and a page size of ten.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

public class C {

    /**
     * with headdata
     */
    public static final String TAG_HEADDATA = "with_headdata";
    /**
     * As compile-time constants, these values are inlined into every caller, so changing one means
     * recompiling all users.
     */
    public static final String TAG_EDITABLE = "editable";

    /**
     * view holder class
     */
    public static final String VH_CLASS = "vh";
    public static final String HEAD_DATA = "data";

    public static final String COUNT = "count";


    public static final int PAGE_COUNT = 10;

    public static final String EVENT_HEADDATA = "get_headdata";
    public static final String EVENT_COUNT = "get_count";
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_UPDATE_ITEM = "update_item";
    public static final String EVENT_DEL_ITEM = "delete_item";

}
