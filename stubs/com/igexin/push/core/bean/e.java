// Stands in for the push SDK's plugin entry: c() is the plugin's file name.
package com.igexin.push.core.bean;

public class e {

    private final String c;

    public e(String fileName) {
        c = fileName;
    }

    public String c() {
        return c;
    }
}
