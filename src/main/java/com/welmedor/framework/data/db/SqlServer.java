/*
 * SQL Server dialect. It builds fragments with len, substring, upper and the + operator, returns
 * the bare word sysdate for the current date, and formats dates in Java through DateUtil like the
 * MySQL dialect.
 */
package com.welmedor.framework.data.db;

import com.welmedor.utility.DateUtil;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class SqlServer extends Database
{

	public String toDate(Date date, String format)
	{
		return DateUtil.toString(date, format);
	}

	public String toChar(String expr, String format)
	{
		return null;
	}

	public String nvl(String val1, String val2)
	{
		return null;
	}

	public String sysdate()
	{
		return "sysdate";
	}

	/**
	 * Example: substr("name",2,3) gives "substring(name,2,3)".
	 */
	public String substr(String str, int startpos, int length)
	{
		return (new StringBuffer("substring(")).append(str).append(",").append(startpos).append(",").append(length).append(")").toString();
	}

	/**
	 * This form reads to the end by passing len(str) as the length. Example: substr("name",2)
	 * gives "substring(name,2,len(name))", which is never shorter than the remaining characters.
	 */
	public String substr(String str, int startpos)
	{
		return (new StringBuffer("substring(")).append(str).append(",").append(startpos).append(",len(").append(str).append("))").toString();
	}

	public ResultSet getTables(Statement ostmt)
	{
		return null;
	}

	/**
	 * Example: length("x") gives " len(x)", with a leading space like the other function
	 * fragments.
	 */
	public String length(String expr)
	{
		StringBuffer s = new StringBuffer();
		s.append(" len(");
		s.append(expr).append(")");
		return s.toString();
	}

	public String upper(String expr)
	{
		StringBuffer s = new StringBuffer();
		s.append(" upper(");
		s.append(expr).append(")");
		return s.toString();
	}

	public void expdb()
	{
	}

	/**
	 * unionStr("a","b") gives "a+b", with no surrounding parentheses. String.valueOf turns a null
	 * first argument into the text "null".
	 */
	public String unionStr(String str1, String str2)
	{
		return (new StringBuffer(String.valueOf(str1))).append("+").append(str2).toString();
	}

	public String delTable(String table)
	{
		return (new StringBuffer("drop table ")).append(table).toString();
	}

	/**
	 * Database.getInstance needs this public no-argument constructor for reflective creation.
	 */
	public SqlServer()
	{
	}
}
