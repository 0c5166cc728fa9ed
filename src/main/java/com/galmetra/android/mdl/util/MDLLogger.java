/*
 * Logging contract behind MDLContexts.log; MainApplication installs a LoggerTools instance and
 * reports initDb failures through error.
 */
package com.galmetra.android.mdl.util;

/**
 * MDL 输出日志的接口，由应用实现后设置到 MDLContexts.log
 */
public interface MDLLogger {

    public void debug(String target, String msg);

    public void warn(String target, String msg);

    public void error(String target, String msg, Throwable e);

    public String getExcetionMsg(Throwable e);
}
