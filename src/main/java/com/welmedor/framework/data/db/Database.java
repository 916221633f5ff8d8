/*
 * Declares dialect hooks that return SQL fragment text for common database functions, a
 * table-listing query and a date formatter, plus a factory that picks the concrete dialect class.
 * The factory compares DBConf._DATABASE_TYPE, ignoring case, with the SQL Server and MySQL type
 * constants. Callers take the instance from getInstance and splice the returned fragments into
 * their own SQL strings.
 */
package com.welmedor.framework.data.db;

import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.Final;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public abstract class Database
{
	public Database()
	{
	}
	
	public abstract String toChar(String s, String s1);

	public abstract String nvl(String s, String s1);

	public abstract String sysdate();

	public abstract String substr(String s, int i, int j);

	public abstract String substr(String s, int i);
	
	public abstract ResultSet getTables(Statement ostmt) throws SQLException;

	public abstract String length(String s);

	public abstract String upper(String s);

	public abstract String delTable(String s);
	
	public abstract String toDate(Date date, String s);
	
	public abstract String unionStr(String one, String two);
	
	public abstract void expdb();
	
	/**
	 * Builds a new instance by reflection on every call, with no caching. An unknown type, and any
	 * reflection failure, is printed and rethrown as JException code -800012.
	 */
	static public Database getInstance()
	{
		try
		{
			String dbclass;
			if(DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER))
				dbclass = "com.welmedor.framework.data.db.SqlServer";
			else
				if(DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL))
					dbclass = "com.welmedor.framework.data.db.MySql";
				else
					throw new Exception((new StringBuffer("没有实现具体数据库[")).append(DBConf._DATABASE_TYPE).append("]的函数驱动！").toString());
			// Class.forName plus newInstance needs the chosen class to have a public no-argument
			// constructor.
			return (Database)Class.forName(dbclass).newInstance();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new JException(-800012, "在得到数据库具体实例时出现异常", e);
		}
	}
}
