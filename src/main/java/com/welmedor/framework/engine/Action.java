/*
 * Runs one request inside its own transaction. It gets a connection, either from the shared pool
 * or built from a driver, URL and properties given in the request, turns off auto-commit and hands
 * the connection to the IVO. Type 0 goes to ServiceAction and every other type goes to SqlAction.
 * It then records timing through Monitor and commits unless told not to. Failures are not
 * rethrown: each becomes an OVO holding a code, message and detail, and the connection is rolled
 * back. The connection is always closed, and negative-code results are reported to Monitor.error
 * when monitoring is on.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.StringUtil;

import java.sql.Connection;
import java.util.Date;
import java.util.Properties;

public class Action
{

	/**
	 * Monitoring is on by default.
	 */
	public static OVO execute(IVO ivo)
	{
		return execute(ivo, true);
	}

	public static OVO execute(IVO ivo, boolean monitor)
	{
		Connection oConn;
		OVO ovo;
		boolean isCommit;
		oConn = null;
		ovo = null;
		isCommit = true;
		String sService;
		Date date1;
		int type;
		String sTemp;
		Date date2;
		try
		{
			date1 = new Date();
			sService = ivo.sService;
			LogUtil.println((new StringBuffer(">>>>>>执行服务：")).append(sService).toString());
			type = ivo.getType();
			// Any non-null "_self_conn" value switches to a connection built from the request's
			// own driver and URL.
			if(ivo.getString("_self_conn", null) == null)
				oConn = DBConn.getConnection();
			else
			{
				String driver = ivo.getString("driver", true, "数据库驱动");
				String jdbcurl = ivo.getString("jdbcurl", true, "数据库连接");
				String properties = ivo.getString("properties", false, "数据库连接属性");
				LogUtil.println((new StringBuffer("Driver:")).append(driver).toString());
				LogUtil.println((new StringBuffer("Jdbc:")).append(jdbcurl).toString());
				LogUtil.println(properties);
				Properties pros = null;
				// Example: "user=a;password=b" gives the keys user and password. Each entry is
				// split at its first '=', so "k=a=b" yields the value "a=b". Entries without '='
				// are skipped, and pros stays null if none is valid.
				if(properties != null && properties.trim().length() > 0)
				{
					String sProps[] = StringUtil.toArray(properties, ";");
					for(int i = 0; i < sProps.length; i++)
					{
						int eq = sProps[i].indexOf('=');
						if(eq < 0)
							continue;
						if(pros == null)
							pros = new Properties();
						pros.put(sProps[i].substring(0, eq), sProps[i].substring(eq + 1));
					}
				}
				oConn = DBConn.getConnection(driver, jdbcurl, pros);
			}
			// With auto-commit off, the commit or rollback below decides the fate of all work done
			// through the IVO's connection.
			oConn.setAutoCommit(false);
			ivo.setConnection(oConn);
			// Only "false", in any case, turns off the commit; any other value commits.
			sTemp = ivo.getString("commit", "true");
			if(sTemp.equalsIgnoreCase("false"))
				isCommit = false;
			switch(type)
			{
			case 0: // '\0'
				ovo = ServiceAction.execute(ivo);
				break;

			default:
				ovo = (new SqlAction()).execute(ivo);
				break;
			}
			date2 = new Date();
			// If the executed work closed the connection, a fresh pooled one is opened for
			// monitoring, and the commit below then applies only to that new connection.
			if(oConn.isClosed())
			{
				oConn = DBConn.getConnection();
				oConn.setAutoCommit(false);
			}
			// Timing is skipped only when the service is saveCardData and the card is PM_PARAMS
			// together.
			if(!sService.equals("saveCardData") || !ivo.getString("card", "").equals("PM_PARAMS"))
				if(monitor)
					Monitor.service(ivo.sService, ivo.getType(), date1, date2, oConn);
			// Monitor.service writes through this same connection, so its row commits or is
			// dropped together with the service's work.
			if(isCommit)
				oConn.commit();
		}
		catch(JException e)
		{
			e.printStackTrace();
			// Failures while reading the IP or rolling back are swallowed, so the error OVO is
			// still returned.
			ovo = new OVO(e.getCode(), e.getMsg(), e.getExp());
			try
			{
				ovo.set("ip-address", ivo.get("ip-address", "no ip"));
				if(oConn != null)
					oConn.rollback();
			}
			catch(Exception exception) { }
		}
		catch(NullPointerException npe)
		{
			// Null pointers get their own message, with code -1 and the original exception as
			// cause.
			JException e = new JException(-1, "\u7A0B\u5E8F\u5728\u8FD0\u884C\u8FC7\u7A0B\u4E2D\u51FA\u73B0\u4E86\u7A7A\u6307\u9488\u5F02\u5E38", npe);
			e.printStackTrace();
			ovo = new OVO(e.getCode(), e.getMsg(), e.getExp());
			try
			{
				ovo.set("ip-address", ivo.get("ip-address", "no ip"));
				if(oConn != null)
					oConn.rollback();
			}
			catch(Exception exception) { }
		}
		catch(Throwable t)
		{
			// Catches everything else, including Errors, again as code -1.
			JException e = new JException(-1, "\u7A0B\u5E8F\u5728\u8FD0\u884C\u8FC7\u7A0B\u4E2D\u51FA\u73B0\u4E0D\u786E\u5B9A\u7684\u5F02\u5E38", t);
			e.printStackTrace();
			ovo = new OVO(e.getCode(), e.getMsg(), e.getExp());
			try
			{
				ovo.set("ip-address", ivo.get("ip-address", "no ip"));
				if(oConn != null)
					oConn.rollback();
			}
			catch(Exception exception) { }
		}
		finally
		{
			try
			{
				// Runs on every path, including when no connection was ever obtained.
				DBConn.close(oConn);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// Monitor.error opens its own pooled connection, so the error row survives the rollback
		// above. The IP is copied into the OVO only on the error paths.
		if(ovo.iCode < 0 && monitor)
			try
			{
				String ip = ovo.getString("ip-address", "\u65E0IP\u5730\u5740");
				Monitor.error(ivo.sService, ivo.getType(), ip, ovo.iCode, ovo.sMsg, ovo.sExp);
			}
			catch(JException e)
			{
				e.printStackTrace();
			}
		return ovo;
	}
}
