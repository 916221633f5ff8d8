/*
 * Writes audit rows for SQL execution timings, service timings, business log entries and service
 * errors. Every writer first checks the static _MONITOR switch. The SQL, service and error writers
 * also check an on/off parameter read through ConfigUtil. Overloads without a Connection open a
 * pooled one through DBConn and close it afterwards, while overloads given a Connection write
 * through the caller's and leave committing to the caller. Exceptions are printed and swallowed,
 * except in error, where a SQLException is rethrown as JException.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.data.DataAccess;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.Log;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.ConfigUtil;
import com.welmedor.utility.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * Monitor为系统监控类 包括对SQL的监控
 * 
 */
public class Monitor
{
	/**
	 * These are config parameter names. SQL and service logging accept "true", "1" or "YES" in any
	 * case, while error logging accepts only "true".
	 */
	private static String serviceLogSwitchKey = "RECORD_EXECUTE_SERVICE_LOG";
	private static String errorLogSwitchKey = "RECORD_EXECUTE_ERROR_LOG";
	private static String sqlLogSwitchKey = "RECORD_EXECUTE_SQL_LOG";
	/**
	 * A global switch shared by all callers; when it is false, every method returns without
	 * touching the database.
	 */
	public static boolean _MONITOR = true;

	public static void setMonitor(boolean m)
	{
		_MONITOR = m;
	}

	
	public static void sql(String type, String sql, Date start_time,Date end_time)
	{
		if(_MONITOR)
		{
			Connection oConn = null;
			try
			{
				oConn = DBConn.getConnection();
				sql(type, sql, start_time, end_time, oConn);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					DBConn.close(oConn);
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	public static void sql(String type, String sql, Date start_time,Date end_time, Connection oConn)
	{
		if(_MONITOR) {
			try {
				String level = ConfigUtil.getParam(sqlLogSwitchKey);
				// If the parameter is missing and getParam returns null, equalsIgnoreCase throws,
				// and the catch below prints the error, so no row is written.
				if(level.equalsIgnoreCase("true") || level.equalsIgnoreCase("1") || level.equalsIgnoreCase("YES")) {
					String ssql = "insert into FM_EXECUTE_SQL(type, ssql, sql_length, start_time, end_time, spend_time)values(?,?,?,?,?,?)";
					PreparedStatement pstmt = oConn.prepareStatement(ssql);
					try {
						pstmt.setString(1, type);
						pstmt.setString(2, sql);
						// sql_length is the Java character count of the SQL text, and spend_time
						// comes from DateUtil.spend(end, start).
						pstmt.setInt(3, sql.length());
						pstmt.setString(4, DateUtil.toString(start_time, DateUtil._DATETIME));
						pstmt.setString(5, DateUtil.toString(end_time, DateUtil._DATETIME));
						pstmt.setLong(6, DateUtil.spend(end_time, start_time));
						pstmt.executeUpdate();
					} finally {
						// The statement is closed even when the insert fails.
						pstmt.close();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 用来保存执行服务所花的时间
	 */
	public static void service(String service, int type, Date start_time,Date end_time, Connection oConn)
	{
		if(_MONITOR) {
			try {
				//检查是否允许记录日志
				String level = ConfigUtil.getParam(serviceLogSwitchKey);
				if(level.equalsIgnoreCase("true") || level.equalsIgnoreCase("1") || level.equalsIgnoreCase("YES")) {
					
					Row row = new Row();
					row.put("service_name", service);
					row.put("type", type);
					row.put("start_time", start_time);
					row.put("end_time", end_time);
					row.put("spend_time",DateUtil.spend(end_time, start_time));
					// The row goes through the caller's connection, so when called from Action it
					// joins that request's transaction.
					DataAccess.add("FM_EXECUTE_SERVICE", row, oConn);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 业务日志记录
	 * _STAFF 必须不能为空
	 * _SITE 如果为空，那么系统会自动从sm_staff中获取
	 */
	public static void logic(Log log) {
		if(_MONITOR) {
			Connection oConn = null;
			try {
				try {
					oConn = DBConn.getConnection();
					// The inner finally closes the connection before the outer catch prints any
					// error.
					logic(log,oConn);
				} finally {
					DBConn.close(oConn);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void logic(Log log,Connection oConn) {
		ResultSet rs = null;
		if(_MONITOR) {
			Statement stmt = null;
			try {
				// A missing staff number aborts the whole entry; the JException is caught and
				// printed below, so no row is written.
				if(log._STAFF==null) {
					throw new JException(-10001,"日志内容不符合要求！");
				}
				try {
					// The site is filled from the first matching sm_staff row. It stays null when
					// no row matches.
					if(log._SITE==null) {
						PreparedStatement pstmt = oConn.prepareStatement("select a.site_no from sm_staff a where a.staff_no=?");
						stmt = pstmt;
						pstmt.setString(1, log._STAFF);
						rs = pstmt.executeQuery();
						if(rs.next()) {
							log._SITE = rs.getString("site_no");
						}
					}
					if(log._POSITION==null) {
						// The first query's result set and statement are closed before the
						// variables are reused, so only the last pair is left for the finally.
						DBConn.close(rs);
						DBConn.close(stmt);
						PreparedStatement pstmt = oConn.prepareStatement("select a.posi_no from sm_staff_position a where a.staff_no=?");
						stmt = pstmt;
						pstmt.setString(1, log._STAFF);
						rs = pstmt.executeQuery();
						if(rs.next()) {
							log._POSITION = rs.getString("posi_no");
						}
					}
					Row row = new Row();
					row.put("operate_type",log._LOGTYPE);
					row.put("staff_no",log._STAFF);
					row.put("site_no",log._SITE);
					row.put("posi_no",log._POSITION);
					row.put("content",log._CONTENT);
					row.put("busi_code",log._BUSICODE);
					row.put("log_time",DateUtil.getCurrentDateTime());
					// log_id comes from the "SM_LOG.LOG_ID" sequence through DataAccess, on the
					// same connection as the insert.
					row.put("log_id",DataAccess.getSequence("SM_LOG.LOG_ID", oConn));
					DataAccess.add("SM_LOG", row, oConn);
				} catch(SQLException e) {
					// The wrapped error is caught by the outer catch and printed, so callers never
					// see it.
					throw new JException(-12312, "记录业务日志时，出现数据库异常！", e);
				} finally {
					
					DBConn.close(rs);
					DBConn.close(stmt);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 用来保存服务所产生的错误
	 */
	public static void error(String service, int type,
							 String ip, int error_code, String error_log, String error_exp)
	{
		if(_MONITOR)
		{
			String level = ConfigUtil.getParam(errorLogSwitchKey);
			// The literal is the receiver, so a null parameter simply disables error logging
			// without throwing.
			if(!"true".equalsIgnoreCase(level))
				return;
			Connection oConn = null;
			try
			{
				oConn = DBConn.getConnection();
				Row row = new Row();
				row.put("error_id", DataAccess.getSequence("FM_ERROR_LOG.ERROR_ID", oConn));
				row.put("error_code", error_code);
				row.put("error_log", error_log);
				row.put("error_exp", error_exp);
				row.put("occur_time", DateUtil.getCurrentDateTime());
				row.put("terminal", ip);
				DataAccess.add("FM_ERROR_LOG", row, oConn);
			}
			catch(SQLException e)
			{
				// Unlike the other writers, this one lets a SQLException escape as JException;
				// Action catches JException around its call.
				throw new JException(-1, "记录服务执行日志出现错误！", e);
			}
			finally
			{
				DBConn.close(oConn);
			}
		}
	}

}
