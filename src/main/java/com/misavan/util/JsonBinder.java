/*
 * Wraps a default Gson; the private constructor leaves buildNonNullBinder as the only factory, and
 * toJson passes objects straight to Gson.
 */
package com.misavan.util;

import com.google.gson.Gson;

/**
 * 对象转 json
 */
public class JsonBinder {

    private final Gson gson;

    private JsonBinder(Gson gson) {
        this.gson = gson;
    }

    //序列化时忽略为null的字段（Gson 默认即不输出 null）
    public static JsonBinder buildNonNullBinder() {
        return new JsonBinder(new Gson());
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
