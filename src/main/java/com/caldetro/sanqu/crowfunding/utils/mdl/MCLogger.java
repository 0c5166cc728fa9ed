/*
 * A logging contract with tagged and untagged debug, warn and error calls, plus conversion of a
 * throwable's stack trace to text.
 */
package com.caldetro.sanqu.crowfunding.utils.mdl;

public interface MCLogger {

	public void error(String errTag, String msg, Throwable e);
	public void error(String errTag, Throwable e);
	public void error(Throwable e);
	
	public String getExcetionMsg(Throwable e);
	
	public void debug(String debugTag, String msg);
	public void debug(String msg);
	
	public void warn(String warnTag, String msg);
	public void warn(String msg);
}
