/*
 * Static logging facade that forwards debug, warn and error messages to the logger held in
 * MDLContexts.log, with either a caller-given target or the shared package-name target. Every
 * method first checks the showLog switch and that the logger is non-null. When logging is off or
 * no logger has been set, calls are silently dropped.
 */
package com.galmetra.android.mdl.util;

public class Log {
    private static String commonTarget = "com.galmetra.android.mdl";
    /**
     * Global switch shared by all callers; setting it false turns every method into a no-op.
     */
    public static boolean showLog = true;

    public static void debug(String target, String msg) {
        if (showLog && MDLContexts.log != null)
            MDLContexts.log.debug(target, msg);
    }

    public static void debug(String msg) {
        if (showLog && MDLContexts.log != null)
            MDLContexts.log.debug(commonTarget, msg);
    }

    public static void warn(String target, String msg) {
        if (showLog && MDLContexts.log != null)
            MDLContexts.log.warn(target, msg);
    }

    public static void warn(String msg) {
        if (showLog && MDLContexts.log != null)
            MDLContexts.log.warn(commonTarget, msg);
    }

    public static void error(String target, String msg, Throwable e) {
        if (showLog && MDLContexts.log != null)
            MDLContexts.log.error(target, msg, e);
    }

    public static void error(String target, Throwable e) {
        // An empty message is passed so the logger still receives the throwable under the given
        // target.
        if (showLog && MDLContexts.log != null)
            MDLContexts.log.error(target, "", e);
    }

    public static void error(Throwable e) {
        if (showLog && MDLContexts.log != null)
            MDLContexts.log.error(commonTarget, "", e);
    }

    public static String getExcetionMsg(Throwable e) {
        // Returns an empty string, not null, when logging is off or no logger is set, so callers
        // can concatenate the result without a null check.
        if (showLog && MDLContexts.log != null)
            return MDLContexts.log.getExcetionMsg(e);
        else
            return "";
    }
}
