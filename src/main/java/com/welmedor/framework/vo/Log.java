package com.welmedor.framework.vo;

/** A business log record, written to SM_LOG by Monitor.logic. */
public class Log {

	public String _STAFF;

	public String _SITE;

	public String _POSITION;

	public String _CONTENT;

	public String _BUSICODE;

	public String _LOGTYPE;
}
