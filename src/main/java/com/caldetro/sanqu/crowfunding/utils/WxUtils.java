/*
 * Declares an empty utility class that has no members.
 */
package com.caldetro.sanqu.crowfunding.utils;

public class WxUtils {
}
