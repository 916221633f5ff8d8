/*
 * Wraps JDBC calls for a data layer: it runs queries and updates whose timing is reported to
 * Monitor, turns maps of column values into INSERT and UPDATE statements, hands out numbers from
 * the fm_sequence table, and walks parent-child tables to collect descendant IDs or work out the
 * next child code. Methods taking SQL but no Connection obtain one from DBConn, delegate to the
 * Connection overload and close it in finally, while overloads given a Connection leave it open
 * for the caller. add and edit share one column lookup: names come from DataCache when
 * SystemInfo.isOnline() is true, otherwise from the metadata of an empty select, and are then
 * stored back in DataCache.
 */
package com.welmedor.framework.data;

import com.welmedor.framework.cache.DataCache;
import com.welmedor.framework.engine.Monitor;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.LogUtil;

import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All members are static and no fields are declared, so each call depends only on its arguments,
 * DBConn, DataCache and the database.
 */
public class DataAccess
{
    /**
     * Runs sql on a caller-supplied Statement that is neither created nor closed here; the
     * returned ResultSet belongs to that Statement, so the caller must keep it open while reading.
     * Failures print the SQL and raise code -800010.
     */
    public static ResultSet query(String sql, Statement stmt) throws JException
    {
        ResultSet rs = null;
        try
        {
            Date startTime = new Date();
    
            rs = stmt.executeQuery(sql);
            
            // 监控SQL
            Monitor.sql("query", sql, startTime, new Date());
            
            return rs;
        }
        catch (SQLException e)
        {
        	LogUtil.println(sql);
        	throw new JException(-800010, "数据库执行SQL出错.", e);
        }
    }

    /**
     * 执行查询操作Query
     * 
     * @param sql
     * @param conn
     * @param bPositional
     * @return
     * @throws JException
     */
    public static ResultSet query(String sql, Connection conn, boolean bPositional) throws JException
    {
        ResultSet rs = null;
        try
        {
            Date startTime = new Date();
    
            // bPositional true creates a scroll-sensitive, read-only statement so the caller can
            // move backwards or jump between rows; false uses DBConn's default. On success the
            // statement is not closed here and stays reachable through rs.getStatement(), so its
            // lifetime is the caller's.
            Statement stmt = bPositional ? conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY) : DBConn.createStatement(conn);
            
            try
            {
                rs = stmt.executeQuery(sql);
            }
            catch (SQLException e)
            {
                // A failed execute returns no ResultSet, so this is the only point where the
                // statement can still be closed before the error is rethrown.
                DBConn.close(stmt);
                throw e;
            }
            
            // 监控SQL
            Monitor.sql("query", sql, startTime, new Date());
            
            return rs;
        }
        catch (SQLException e)
        {
        	LogUtil.println(sql);
        	throw new JException(-800011, new StringBuffer().append("数据库执行SQL出错.(SQL=").append(sql).append(")").toString(), e);
        }
    }	

    
    public static ResultSet query(String sql, Connection conn) throws JException
    {
    	// Uses DBConn's default statement type; the returned ResultSet keeps its statement open as
    	// described above.
    	return query(sql, conn, false);
    }

    /**
     * Executes an already prepared and bound statement; sql is used only for Monitor timing and
     * the error text, so it should match what ps was prepared with. Errors share code -800011 with
     * the string-SQL overload.
     */
    public static ResultSet query(PreparedStatement ps, String sql) throws JException
    {
        try
        {
            Date startTime = new Date();
            ResultSet rs = ps.executeQuery();
            Monitor.sql("query", sql, startTime, new Date());
            return rs;
        }
        catch (SQLException e)
        {
        	LogUtil.println(sql);
        	throw new JException(-800011, new StringBuffer().append("数据库执行SQL出错.(SQL=").append(sql).append(")").toString(), e);
        }
    }
    
    // -- 数据调整(add,modify,edit)
    public static int add(String table, Row row) throws JException, SQLException
    {
        // Opens its own connection, commits when auto-commit is off and closes it; an exception
        // from the insert skips the commit, but finally still closes the connection. A null or
        // empty row returns 0 without touching the database.
        int ret = 0;
        if(row != null && row.size() != 0)
        {
            Connection conn = null;
            try
            {
                conn = DBConn.getConnection();
                ret = add(table, row, conn);
                if(!conn.getAutoCommit())
                    conn.commit();
            }
            finally
            {
                DBConn.close(conn);
            }
        }
        return ret;
    }    

	/**
	 * Builds and runs one INSERT from row. Only keys whose upper-cased form equals a column name
	 * are used, kept in their original spelling and bound as parameters in the same order as the
	 * column list. The keys BLOB and CLOB carry a column name rather than a value; that column is
	 * appended and filled with EMPTY_BLOB() or EMPTY_CLOB(). Returns the update count, or 0 when
	 * nothing matches and neither key is present.
	 */
	public static int add(String table, Row row, Connection conn) throws JException, SQLException
	{
        int i = 1;
        int ret = 0;

		if(row != null && row.size() != 0)
		{

			ArrayList fields = null;
			
			if (SystemInfo.isOnline())
			{
			    // 从缓存中读取表字段
			    fields = DataCache.getTableFields(table);
			}
			
			// The condition 1>2 is never true, so the select returns no rows but still exposes
			// column metadata; names are upper-cased so that row keys can be compared with them
			// case-insensitively.
			if(fields == null)
			{
			    // 构造SQL查询结构集
	            ResultSet rs = DataAccess.query(new StringBuffer("select * from ").append(table).append(" where 1>2").toString(), conn);
	
	            // 保存表字段到缓冲
	            fields = new DataSet();
	            for(int j = 1; j <= rs.getMetaData().getColumnCount(); j++)
	            {
	                fields.add(rs.getMetaData().getColumnName(j).toUpperCase());
	            }
	            
	            // The list is stored in the cache even when the cache was not consulted above.
	            DataCache.setTableFields(table, fields);
	            
	            DBConn.closeRs(rs);
			}
            
			// 构造Insert SQL
            StringBuffer sbSQL = new StringBuffer();
		    sbSQL.append(new StringBuffer("insert into ").append(table).append(" (").toString());
		    
		    Object[] sKeys = row.keySet().toArray();
		    DataSet sSets = new DataSet();
		    for(int j = 0; j < sKeys.length; j++)
		    {
		        String _sKey = (String)sKeys[j];
		        for(int k = 0; k < fields.size(); k++)
		        {
		            // Example: key userName matches column USERNAME and is kept as userName; a key
		            // with no matching column is dropped silently.
		            if(fields.get(k).toString().equals(_sKey.toUpperCase()))
		            {
		                sSets.add(_sKey);
		            }
		        }
		    }
		    // A row holding only BLOB or CLOB still inserts, producing for example insert into T
		    // (PHOTO) values(EMPTY_BLOB()).
		    if(sSets.size() == 0 && !row.containsKey("BLOB") && !row.containsKey("CLOB"))
		        return ret;
		    int j;
		    // The loop stops one short so the last name gets no trailing comma, leaving j at the
		    // last index for the append below; for [a,b,c] it writes "a,b," and then "c".
		    for(j = 0; j < sSets.size() - 1; j++)
		    {
		        sbSQL.append(new StringBuffer(String.valueOf((String)sSets.get(j))).append(",").toString());
		    }

		    if(sSets.size() > 0)
		        sbSQL.append((String)sSets.get(j));
		    // Example: row {name:"x", BLOB:"PHOTO"} gives insert into T (name,PHOTO)
		    // values(?,EMPTY_BLOB()); the leading comma is needed only when ordinary columns
		    // precede.
		    if(row.containsKey("BLOB"))
		    {
		        if(sSets.size() > 0)
		            sbSQL.append(new StringBuffer(",").append(row.get("BLOB").toString()).toString());
		        else
		            sbSQL.append(row.get("BLOB").toString());
		    }
		    if(row.containsKey("CLOB"))
		    {
		        if(sSets.size() > 0)
		            sbSQL.append(new StringBuffer(",").append(row.get("CLOB").toString()).toString());
		        else
		            sbSQL.append(row.get("CLOB").toString());
		    }
		    
		    sbSQL.append(") values(");
		    
		    for(j = 0; j < sSets.size() - 1; j++)
		        sbSQL.append("?,");

		    if(sSets.size() > 0)
		        sbSQL.append("?");
		    
		    // Placeholders follow the same BLOB-then-CLOB order used in the column list, which
		    // keeps names and values aligned.
		    if(row.containsKey("BLOB"))
		    {
		        if(sSets.size() > 0)
		            sbSQL.append(",EMPTY_BLOB()");
		        else
		            sbSQL.append("EMPTY_BLOB()");
		    }
		    
		    if(row.containsKey("CLOB"))
		    {
		        if(sSets.size() > 0)
		            sbSQL.append(",EMPTY_CLOB()");
		        else
		            sbSQL.append("EMPTY_CLOB()");
		    }

		    sbSQL.append(")");
		    
		    PreparedStatement ps = conn.prepareStatement(sbSQL.toString());
		    try
		    {
		    // JDBC parameter indexes start at 1, so parameter i takes the value for sSets[i-1],
		    // the same position as its column above.
		    for(; i <= sSets.size(); i++)
		    {
		        String _sKey = (String) sSets.get(i - 1);
		        setStatementParam(ps, i, row.get(sSets.get(i - 1)));
		    }
		    
		    ret = ps.executeUpdate();
		    }
		    finally
		    {
		        // Runs in finally, so the statement is closed even when executeUpdate throws.
		        ps.close();
		    }
			sSets.clear();
		}
		
		return ret;
	}

    /**
     * 设置Statement参数
     * 
     * @param ps
     * @param index
     * @param value
     * @throws SQLException
     */
    private static void setStatementParam(PreparedStatement ps, int index, Object value) throws SQLException
    {
        // 分开对待普通数据、LongString数据
        if(value == null)
        {
            // A null is bound as a VARCHAR null whatever the column's real type.
            ps.setNull(index, Types.VARCHAR);
        }
        else
        {
            // A value whose text begins with Long- is sent as a character stream without the
            // prefix: Long-abc binds abc with length 3. Anything else goes through setObject and
            // the driver's default type mapping.
            if (value.toString().startsWith("Long-"))
            {
                String s = value.toString().substring(5);
                ps.setCharacterStream(index, new StringReader(s.toString()), s.toString().length());
            }
            else
            {
                ps.setObject(index, value);
            }
        }
    }
    
    /**
     * Executes directly on the caller's statement with no monitoring, logging or JException
     * wrapping, so SQLException propagates unchanged.
     */
    public static int modify(String sql, Statement statement) throws SQLException
    {
    	return statement.executeUpdate(sql);
    }

    /**
     * 执行修改操作（Modify）
     * 
     * @param sql
     * @return
     * @throws JException
     */
    public static int modify(String sql) throws JException
    {
        // Opens its own connection and closes it together with the statement in finally; no commit
        // is issued here.
        Connection conn = null;
        Statement stmt = null;
        try
        {
            conn = DBConn.getConnection();
            
            Date startTime = new Date();
            
            stmt = DBConn.createStatement(conn);
            
            // 监控SQL
            Monitor.sql("modify", sql, startTime, new Date(), conn);
            
            return stmt.executeUpdate(sql);
        }
        catch (SQLException e)
        {
            throw new JException(-1, new StringBuffer("执行数据修改时出现错误，错误SQL=").append(sql).toString(), e);
        }
        finally
        {
            DBConn.close(stmt);
            DBConn.close(conn);
        }
    }

    /**
     * Uses the caller's connection and closes only the statement; unlike the connection-less
     * overload it prints the SQL before throwing.
     */
    public static int modify(String sql, Connection conn) throws JException
    {
        Statement stmt = null;
        try
        {
            Date startTime = new Date();
    
            stmt = DBConn.createStatement(conn);
            
            // 监控SQL
            Monitor.sql("modify", sql, startTime, new Date(), conn);
            
            return stmt.executeUpdate(sql);
        }
        catch (SQLException e)
        {

        	LogUtil.println(sql);
        	throw new JException(-1, new StringBuffer("执行数据修改时出现错误，错误SQL=").append(sql).toString(), e);
        }
        finally
        {
            DBConn.close(stmt);
        }
    }
    
    /**
     * Same connection handling as the two-argument add: commit only when auto-commit is off, and
     * the connection is always closed.
     */
    public static int edit(String sTable, String sWhere, Row hRow) throws JException, SQLException
    {
        int ret = 0;
        if(hRow != null && hRow.size() != 0)
        {
	        Connection conn = null;
			try
			{
			    conn = DBConn.getConnection();
			    ret = edit(sTable, sWhere, hRow, conn);
			    if(!conn.getAutoCommit())
			        conn.commit();
			}
			finally
			{
			    DBConn.close(conn);
			}
        }

		return ret;
    }    

	/**
	 * Builds UPDATE table SET k1 = ? ,k2 = ? where ... from the row keys that match a column,
	 * using the same column lookup as add. where is appended verbatim, so every bound parameter
	 * belongs to a row value and any ? inside where would have none. BLOB and CLOB keys get no
	 * special handling here.
	 */
	public static int edit(String table, String where, Row row, Connection conn) throws JException, SQLException
	{
        int i = 1;
        int ret = 0;
        
		if(row!= null && row.size() != 0)
		{
			
			ArrayList fields = null;
			
			if (SystemInfo.isOnline())
			{
			    // 从缓存中读取表字段
			    fields = DataCache.getTableFields(table);
			}
			
			// Same empty-select metadata lookup and cache store as in add.
			if(fields == null)
			{
			    // 构造SQL查询结构集
	            ResultSet rs = DataAccess.query(new StringBuffer("select * from ").append(table).append(" where 1>2").toString(), conn);
	
	            // 保存表字段到缓冲
	            fields = new DataSet();
	            for(int j = 1; j <= rs.getMetaData().getColumnCount(); j++)
	            {
	                fields.add(rs.getMetaData().getColumnName(j).toUpperCase());
	            }
	            
	            DataCache.setTableFields(table, fields);
	            
	            DBConn.closeRs(rs);
			}
            
			StringBuffer sbSQL = new StringBuffer();
		    sbSQL.append("update ");
		    sbSQL.append(table);
		    sbSQL.append(" set "); 
		    
		    Object[] sKeys = row.keySet().toArray();
		    DataSet sSets = new DataSet();
		    for(int j = 0; j < sKeys.length; j++)
		    {
		        String _sKey = (String)sKeys[j];
		        for(int k = 0; k < fields.size(); k++)
		        {
		            if(fields.get(k).toString().equals(_sKey.toUpperCase()))
		            {
		                sSets.add(_sKey);
		            }
		        }
		    }
		    
		    // This check also keeps the get(j) after the loop from reading index 0 of an empty
		    // list.
		    if(sSets.size() == 0)
		        return ret;
		    
		    int j;	    
		    
		    // Example: keys [a,b] with where id=1 give "update T set a = ? ,b = ?   where id=1".
		    for(j = 0; j < sSets.size() - 1; j++)
		    {
		        sbSQL.append((String)sSets.get(j));
		        sbSQL.append(" = ? ,");
		    }

		    sbSQL.append((String)sSets.get(j));
		    sbSQL.append(" = ?  ");
		    
		    String sql = sbSQL.append(" where ").append(where).toString();
		    
		    PreparedStatement ps = conn.prepareStatement(sql);
		    try
		    {
		    for(; i <= sSets.size(); i++)
				setStatementParam(ps, i, row.get(sSets.get(i - 1)));
		    
		    ret = ps.executeUpdate();
		    }
		    finally
		    {
		        ps.close();
		    }
			sSets.clear();            
		}
		
		return ret;
	}	    
	
    /**
     * DBConf._EXECUTE_BATCH_SQLS_ONEBYONE chooses between running each statement at once in list
     * order and queuing them all for one executeBatch call. Either way the caller's statement is
     * reused and not closed; an empty list runs nothing in the first mode and sends an empty batch
     * in the second.
     */
    public static void updateBatch(DataSet sqls, Statement stmt) throws SQLException
    {
		if (DBConf._EXECUTE_BATCH_SQLS_ONEBYONE)
		{
			for (int i=0;i<sqls.size();i++)
				stmt.execute((String)sqls.get(i));
		}
		else
		{
			for (int i=0;i<sqls.size();i++)
				stmt.addBatch((String)sqls.get(i));
			
			stmt.executeBatch();
		}
    }
    
    /**
     * 执行对象的更新操作
     * @param sqls
     * @param conn
     */
    public static void updateBatch(DataSet sqls, Connection conn) throws JException, SQLException
    {
        // Creates a plain statement on the caller's connection and closes it in finally; commit
        // and rollback are left to the caller.
        Statement stmt = null;
        try
        {
        	stmt = conn.createStatement();
        	
        	updateBatch(sqls, stmt);
        }
        finally
        {
            DBConn.close(stmt);
        }
    }
    
    /**
     * 取得某一条记录所的所有下级结点（包含下级的下级）ID
     * 
     * @param idList 返回的下级ID集合
     * @param table 分级表的表名
     * @param idField 分级表的ID字段
     * @param parentField 分级表的父ID字段
     * @param parentID 当前结点的ID值
     * @param idType ID字段类型, 1=数字类型, 其他=字符类型
     */
    public static void getSubNodes(DataSet idList, String table, String idField, String parentField, String parentID, int idType, Connection conn) throws JException, SQLException
    {
        // Collects descendant IDs depth-first: each child's ID is added to idList before that
        // child's own children, giving pre-order. Column 1 of the select is idField, which is both
        // the value stored and the parent value for the next level. Each level keeps its own
        // statement and result set open on the same connection until its loop finishes.
        ResultSet rs = null;
        
        // 构造SQL
        String sql = new StringBuffer("select ").append(idField).append(",").append(parentField).append(" from ").append(table).toString();
    	sql = new StringBuffer(sql).append(" where ").append(parentField).append("=?").toString();
        
        PreparedStatement stmt = null;
        try
        {
        	stmt = conn.prepareStatement(sql);
        	// idType 1 binds parentID as a trimmed BigDecimal, so " 12 " becomes 12; a null
        	// parentID with idType 1 binds a NUMERIC null; any other idType binds the string
        	// unchanged.
        	if (idType == 1 && parentID != null)
        		stmt.setBigDecimal(1, new BigDecimal(parentID.trim()));
        	else if (idType == 1)
        		stmt.setNull(1, Types.NUMERIC);
        	else
        		stmt.setString(1, parentID);
        	
        	rs = query(stmt, sql);
        	
	        while (rs.next())
	        {
	            String subParentID = rs.getString(1);
	            // 取当前结点本身的ID
	            String subID = rs.getString(1);
	            idList.add(subParentID);
	            getSubNodes(idList, table, idField, parentField, subParentID, idType, conn);
	        }
        }
        finally
        {
            DBConn.close(rs);
            DBConn.close(stmt);
        }
        
    }
    
    /**
     * 取得序列号的下一个值
     * @param serial_type
     * @return
     */
    public static String getSequence(String serial_type) throws JException
    {
        // Opens a connection only for this call and closes it afterwards; no commit is issued
        // here.
        Connection conn = null;
        try
        {
            conn = DBConn.getConnection();
        	return getSequence(serial_type, conn);
        }
        finally
        {
        	DBConn.close(conn);
        }
    }
    
    /**
     * 取得序列号的下一个值
     * @param serial_type
     * @param start
     * @return
     */
    public static String getSequence(String serial_type, int start) throws JException
    {
        // Like the one-argument form, but a missing sequence row is created with start instead of
        // 1.
        Connection conn = null;
        try
        {
            conn = DBConn.getConnection();
        	return getSequence(serial_type, conn, start);
        }
        finally
        {
        	DBConn.close(conn);
        }
    }
    
    /**
     * Connection-owning wrapper for the three-argument setSequence; no commit is issued.
     */
    public static void setSequence(String serial_type, String newValue) throws JException
    {
        Connection conn = null;
        try
        {
            conn = DBConn.getConnection();
        	setSequence(serial_type, newValue, conn);
        }
        finally
        {
        	DBConn.close(conn);
        }
    }    
    
    /**
     * 修改序列号
     * @param serial_type
     * @param newValue
     * @param conn
     */
    public synchronized static void setSequence(String serial_type, String newValue, Connection conn) throws JException
    {
    	// Overwrites cur_num_no with newValue bound as a string. serial_type is matched as given,
    	// without the upper-casing getSequence applies, and a missing row is not created, so the
    	// update then changes nothing.
    	String sql = "update fm_sequence set cur_num_no=? where serial_type=?";
    	PreparedStatement ps = null;
        try
        {
            Date startTime = new Date();
            ps = conn.prepareStatement(sql);
            ps.setString(1, newValue);
            ps.setString(2, serial_type);
            
            // 监控SQL
            Monitor.sql("modify", sql, startTime, new Date(), conn);
            
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
        	LogUtil.println(sql);
        	throw new JException(-1, new StringBuffer("执行数据修改时出现错误，错误SQL=").append(sql).toString(), e);
        }
        finally
        {
            DBConn.close(ps);
        }
    }

    /**
     * 取得序列号的下一个值
     * @param seq_type
     * @return
     */
    public synchronized static String getSequence(String seq_type, Connection conn) throws JException
    {
    	// A sequence that does not exist yet starts at 1.
    	return getSequence(seq_type, conn, 1);
    }
    
    /**
     * 取得序列号的下一个值
     * @param seq_type
     * @return
     */
    public synchronized static String getSequence(String seq_type, Connection conn, int start) throws JException
    {
        // Upper-cases the key so names differing only in case share one row. The value returned is
        // the stored one before the increment, after which the row is advanced by 1. Example: with
        // no row and start 100, a row with 100 is inserted, updated to 101 and "100" returned; the
        // next call reads 101, stores 102 and returns "101". Being static synchronized, calls
        // within one JVM run one at a time on the class lock.
        seq_type = seq_type.toUpperCase();
        
        ResultSet rs = null;
        PreparedStatement stmt = null;
        PreparedStatement insStmt = null;
        PreparedStatement updStmt = null;
        try
        {
        	long no = 1;
        	stmt = conn.prepareStatement("select cur_num_no from fm_sequence where serial_type=?");
        	stmt.setString(1, seq_type);
        	
        	rs = stmt.executeQuery();
        	if (rs.next())
        		no = rs.getLong(1);
        	else
        	{
        		insStmt = conn.prepareStatement("insert into fm_sequence(serial_type, cur_num_no) values (?, ?)");
        		insStmt.setString(1, seq_type);
        		insStmt.setInt(2, start);
        		// Exactly one inserted row is required; any other count raises JException.
        		if(insStmt.executeUpdate() != 1)
        		    throw new JException(-1, new StringBuffer("插入序列号(").append(seq_type).append(")的初始值出错时出错").toString());
        		
        		no = start;        		
        	}
        	
        	updStmt = conn.prepareStatement("update fm_sequence set cur_num_no=cur_num_no+1 where serial_type=?");
        	updStmt.setString(1, seq_type);
        	// A count of 0 or more than 1 raises JException instead of returning a number.
        	if(updStmt.executeUpdate() != 1)
        		throw new JException(-1, new StringBuffer("修改序列号(").append(seq_type).append(")的初始值出错时出错").toString());
        		    
           return String.valueOf(no);
        }
        catch (SQLException e)
        {
            throw new JException(-1, new StringBuffer("取序列号(").append(seq_type).append(")时出现SQL异常").toString(), e);
        }
        finally
        {
            DBConn.close(rs);
            DBConn.close(stmt);
            DBConn.close(insStmt);
            DBConn.close(updStmt);
        }
    }
    
    /**
     * 设置序列号到某个值
     * @param seq_type
     * @param value
     * @throws JException
     * @throws SQLException
     */
    public static void updateSequence(String seq_type, Connection conn, long value) throws JException, SQLException
	{
		// Sets cur_num_no to value with no existence check or case folding; SQLException passes
		// through and only the statement is closed.
		PreparedStatement stmt = null;
		try
		{
			stmt = conn.prepareStatement("update fm_sequence set cur_num_no=? where serial_type=?");
			stmt.setLong(1, value);
			stmt.setString(2, seq_type);
			
			stmt.executeUpdate();
		}
		finally
		{
            DBConn.close(stmt);
		}
	}
    
	/**
	 * 将结果集下一行的第1列作为Clob读取，并返回
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static String getClob(ResultSet rs) throws SQLException
	{
		// Consumes one row from rs. Returns an empty string when there is no row, the column is
		// SQL NULL or the Clob is empty; otherwise the whole text, read from position 1 because
		// Clob positions are 1-based, with the length cast to int.
		String ret = "";
		if (rs.next())
		{
			Clob c = rs.getClob(1);
			if (c != null && c.length() != 0)
			{
				ret = c.getSubString(1, (int)c.length());
			}
		}
		return ret;
	}    
    
    /**
     * 返回某一个分级字段中某一个父ID下的最大的子ID号
     * 如果没有子结点，则返回1链接父ID号
     * 
     * @param table 分级表表名
     * @param idField 分级ID号字段
     * @param parentField 父ID号字段
     * @param parentID 父ID号值
     * @param dataLen 字段的位数
     * @param conn 数据库链接
     * @return
     * @throws JException
     * @throws SQLException
     */
    public static String getNewNo(String table, String idField, String parentField, String parentID, int dataLen, Connection conn) throws JException, SQLException
    {
        // The select returns max(idField) among the children of parentID; it is read back as a
        // BigDecimal, so leading zeros of stored codes are lost and restored by padding below.
        ResultSet rs = null;
        
        // 构造Select SQL
        String sql = new StringBuffer().append("select max(").append(idField).append(") ").append(idField).append(" from ").append(table).append(" where ").append(parentField).append("=?").toString();
        
        // 执行SQL
        PreparedStatement ps = conn.prepareStatement(sql);
        try
        {
        ps.setString(1, parentID);
    	rs = query(ps, sql);
    	
        String curFieldId;
        
        // No children: a root parentID "0" becomes empty, then dataLen-1 zeros and a 1 are
        // appended. Example: parent "01" with dataLen 2 gives "0101"; root with dataLen 3 gives
        // "001".
        if (!rs.next() || rs.getString(1) == null)
        {
            // 如果没有子结点，直接取父结点号
            parentID = parentID.equals("0") ? "" : parentID;
            
            // 补零
            for (int i=0;i<dataLen-1;i++) 
                parentID += "0";
            
            curFieldId = parentID + "1";
        }
        else
        {
            // 返回当前所有子中的最大号 + 1
        	NumberFormat.getInstance();
        	// The pattern prints without grouping separators and drops trailing fractional zeros.
        	// Example: max 0105 reads as 105, plus one gives "106"; with parent "01" and dataLen 2
        	// the target length becomes 4, so the result is "0106".
        	curFieldId = new DecimalFormat("#.#############").format(rs.getBigDecimal(1).add(BigDecimal.ONE));
            
            // 补零 
            if (!parentID.equals("0"))
            	dataLen += parentID.length();
            
            if (curFieldId.length() < dataLen)
            {
                // index is fixed before the loop, so exactly dataLen minus the original length
                // zeros are prepended.
                int index = curFieldId.length();
                /** 补零 **/
                for (int j=0; j < dataLen - index; j++)
                    curFieldId = "0" + curFieldId;
            }
        }
        
        return curFieldId;
        }
        finally
        {
            DBConn.close(rs);
            ps.close();
        }
    }    
    
    /**
     * 递归取得结点下的所有分级
     * @param table
     * @param idField
     * @param parentField
     * @param parentID
     * @param noList
     * @param conn
     * @throws JException
     * @throws SQLException
     */
    public static void getSubNos(String table, String idField, String parentField, String parentID, DataSet noList, Connection conn) throws JException, SQLException
    {
        // Same depth-first, pre-order walk as getSubNodes, but the parent value is always bound as
        // a string and only idField is selected.
        ResultSet rs = null;
        
        // 构造SQL
        StringBuffer s = new StringBuffer("select ").append(idField).append(" from ").append(table);
        
        s.append(" where ").append(parentField).append("=?");
        
        PreparedStatement ps = conn.prepareStatement(s.toString());
        try
        {
        ps.setString(1, parentID);
        rs = query(ps, s.toString());
        
        while (rs.next())
        {
            noList.add(rs.getString(1));
            getSubNos(table, idField, parentField, rs.getString(1), noList, conn);
        }
        }
        finally
        {
            DBConn.close(rs);
            ps.close();
        }
    }
    
    /**
     * 查询表的最大号 + 1
     * @param table
     * @param field
     * @param defaultNo
     * @param conn
     * @return
     */
    public static String getNextNo(String table, String field, String defaultNo, Connection conn) throws JException, SQLException
    {
        // max(field)+1 is NULL on an empty table, so both a missing row and a NULL value fall back
        // to defaultNo. Example: stored values 3 and 7 give "8"; an empty table gives defaultNo.
        ResultSet rs = query(new StringBuffer("select max(").append(field).append(")+1 from ").append(table).toString(), conn);        
        String ret = rs.next() ? (rs.getString(1) == null ? defaultNo : rs.getString(1)) : defaultNo;
        DBConn.closeRs(rs);
        return ret;    	
    }

}
