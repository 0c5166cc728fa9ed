// Stands in for the push SDK's runtime state: cipher key, stored SDK version, plugin directory.
package com.igexin.push.core;

public class g {

    public static String D = "igexin";

    public static String P;

    public static String ag;
}
