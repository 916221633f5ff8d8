/*
 * Opens JDBC connections in three ways: by a named entry in the system configuration file, from an
 * explicit driver, URL and properties, or from the DBConf settings chosen by connection type; it
 * also supplies close helpers for statements, result sets and connections. Failures in the connect
 * step become JException with code -1. _DB_CONNECTIONS rises in the three-argument and no-argument
 * getConnection and falls in close(Connection), always under the DBConn.class lock. Methods
 * without a throws clause rethrow JException through sneakyThrow.
 */
package com.welmedor.framework.data;

import com.welmedor.framework.exp.JException;
import com.welmedor.framework.init.SystemInit;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.Final;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.SecurityUtil;
import com.welmedor.utility.XmlUtil;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Properties;

/**
 * <p>
 * 标题: 数据库类接口,负责得到一个链接并关闭使用后的资源
 */

public class DBConn {
	/**
	 * Count of open connections kept by this class; logged on each change while _PRINT_CNS is
	 * true.
	 */
	public static int _DB_CONNECTIONS = 0;
	/**
	 * Per-flag settings cache used only while SystemInfo.isOnline() is true; for flag "main" the
	 * entries are "main-jdbcdriver", "main-jdbcurl" and "main-dbprops".
	 */
	public static HashMap _HM_DB_CONNECTION_PROPERTIES=new HashMap();
	private static String driverKeySuffix = "jdbcdriver";
	private static String urlKeySuffix = "jdbcurl";
	private static String propertiesKeySuffix = "dbprops";
    /**
     * 允许输出连接
     */  
    public static boolean _PRINT_CNS = false;
    /**
     * 得到数据库连接
     * 
     * @param sFlag 数据库配置标签
     * @return Connection 连接对象
     */
    public static Connection getConnection(String sFlag) throws JException {
        // The returned connection has auto-commit off, so work is kept only if the caller commits
        // or passes it to close(Connection), which commits.
        String jdbc_driver=null;
        String jdbc_url = null;
        Properties jdbc_properties = null;
        // 得到系统数据库连接的配置参数

        if (SystemInfo.isOnline()){
        	// Locking the map makes the check and the three puts one step, so a flag's settings
        	// are read from the file once and later calls see all three entries together.
        	synchronized (_HM_DB_CONNECTION_PROPERTIES) {
        	// Only the driver key is tested; the three entries are always stored together below.
        	if(_HM_DB_CONNECTION_PROPERTIES.containsKey(sFlag+"-"+driverKeySuffix)){
        		jdbc_driver = (String)_HM_DB_CONNECTION_PROPERTIES.get(sFlag+"-"+driverKeySuffix);
        		jdbc_url = (String) _HM_DB_CONNECTION_PROPERTIES.get(sFlag+"-"+urlKeySuffix);
        		jdbc_properties = (Properties) _HM_DB_CONNECTION_PROPERTIES.get(sFlag+"-"+propertiesKeySuffix);
        	}else{
	        	// For flag "main" the settings come from "database.main.driver",
	        	// "database.main.url" and "database.main.properties".
	        	jdbc_driver = XmlUtil.getProperty(SystemInit.getConfigFile(), "database." + sFlag + ".driver");
	        	_HM_DB_CONNECTION_PROPERTIES.put(sFlag+"-"+driverKeySuffix, jdbc_driver);
	        	jdbc_url = XmlUtil.getProperty(SystemInit.getConfigFile(), "database." + sFlag + ".url");
	        	_HM_DB_CONNECTION_PROPERTIES.put(sFlag+"-"+urlKeySuffix, jdbc_url);
	        	jdbc_properties = XmlUtil.getTagProps(SystemInit.getConfigFile(), "database." + sFlag + ".properties");
	        	// The Properties object is cached before user and password are converted, but it
	        	// is the same object changed in place below, so cache hits already hold the
	        	// converted values.
	        	_HM_DB_CONNECTION_PROPERTIES.put(sFlag+"-"+propertiesKeySuffix, jdbc_properties);
	            if (jdbc_properties.containsKey("user")) {
	                // User and password are replaced by the result of SecurityUtil.getPassword
	                // with argument 2 before connecting.
	                jdbc_properties.put("user", SecurityUtil.getPassword(jdbc_properties.get("user").toString(), 2));
	            }
	            if (jdbc_properties.containsKey("password")) {
	                jdbc_properties.put("password", SecurityUtil.getPassword(jdbc_properties.get("password").toString(), 2));
	            }
        	}
        	}
        }else{
        	// Offline, the file is read on every call and nothing is cached.
        	jdbc_driver = XmlUtil.getProperty(SystemInit.getConfigFile(), "database." + sFlag + ".driver");
        	jdbc_url = XmlUtil.getProperty(SystemInit.getConfigFile(), "database." + sFlag + ".url");
        	jdbc_properties = XmlUtil.getTagProps(SystemInit.getConfigFile(), "database." + sFlag + ".properties");
            if (jdbc_properties.containsKey("user")) {
                jdbc_properties.put("user", SecurityUtil.getPassword(jdbc_properties.get("user").toString(), 2));
            }
            if (jdbc_properties.containsKey("password")) {
                jdbc_properties.put("password", SecurityUtil.getPassword(jdbc_properties.get("password").toString(), 2));
            }
        }
        
        try {
            // 打开连接
        	DriverManager.registerDriver((Driver)Class.forName(jdbc_driver).newInstance());
        	// Unlike the other overloads, this one does not change _DB_CONNECTIONS.
        	Connection oConnection = DriverManager.getConnection(jdbc_url, jdbc_properties);
        	oConnection.setAutoCommit(false);
            return oConnection;
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new JException(-1, "得到执行标签[" + sFlag + "]的数据库链接时出现异常！", e);
        }
    }

    /**
     * 得到连接
     * 
     * @param sDriver
     * @param sUrl
     * @param oProperties
     * @return 连接对象
     */
    public static Connection getConnection(String sDriver, String sUrl, Properties oProperties) {
        // Throwable is caught so that the JException thrown inside can leave a method with no
        // throws clause, via sneakyThrow.
        try {
            Connection oConnection = null;
            // 得到系统数据库连接
            try {
            	DriverManager.registerDriver((Driver)Class.forName(sDriver).newInstance());
                // With null properties the URL-only getConnection is used; auto-commit is left at
                // the driver's default here.
                if (oProperties != null) {
                    oConnection = DriverManager.getConnection(sUrl, oProperties);
                } else {
                    oConnection = DriverManager.getConnection(sUrl);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            	throw new JException(-1, "得到数据库连接时出现异常", e);
            }
            if (oConnection == null) {
            	throw new JException(-1, "不能正确得到数据库连接");
            }
            // The counter is raised only after a non-null connection is obtained.
            synchronized (DBConn.class) {
                _DB_CONNECTIONS++;
            }
            if (_PRINT_CNS) {
            	LogUtil.println("连接："+_DB_CONNECTIONS);
            }
            return oConnection;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * 得到数据库连接
     * 
     * @return Connection 连接对象
     */
    public static Connection getConnection() {
        try {
        	Connection oConnection = null;
            // 得到系统数据库连接
            
            try {
            	// The branch is chosen by comparing DBConf._DATABASE_CONN_TYPE with the Final
            	// constants case-insensitively; only the JDBC branch turns auto-commit off.
            	if(DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase(Final._JDBC)){
    	        	DriverManager.registerDriver((Driver)Class.forName(DBConf._JDBC_DRIVER).newInstance());
    	            oConnection = DriverManager.getConnection(DBConf._JDBC_URL, DBConf._JDBC_PROPERTIES);
    	            oConnection.setAutoCommit(false);
            	}else if(DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase(Final._POOL)){
            		// The pool type and any unmatched type leave oConnection null, which ends in
            		// the JException below.
            		LogUtil.println("系统还不支持以数据连接池的方式！");
            	}else if(DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase(Final._PROXOOL)){
            		Class.forName( "org.logicalcobwebs.proxool.ProxoolDriver");
                    // The URL is "proxool.db:" joined by colons to the configured driver and URL,
                    // with the Proxool driver class loaded first.
                    oConnection = DriverManager.getConnection("proxool.db:" + DBConf._JDBC_DRIVER + ":" + DBConf._JDBC_URL,DBConf._JDBC_PROPERTIES);
            	}else if(DBConf._DATABASE_CONN_TYPE.equalsIgnoreCase(Final._SQLITE)){
            		Class.forName(DBConf._JDBC_DRIVER);
            		// The SQLite branch passes the URL alone, so _JDBC_PROPERTIES is not used.
            		oConnection = DriverManager.getConnection(DBConf._JDBC_URL);
            	}
            } catch (Exception e) {
            	e.printStackTrace();
            	throw new JException(-1, "得到数据库连接时出现异常", e);
            }
            if (oConnection == null) {
            	throw new JException(-1, "不能正确得到数据库连接");
            }
            synchronized (DBConn.class) {
                _DB_CONNECTIONS++;
            }
            if (_PRINT_CNS) {
            	LogUtil.println("连接："+_DB_CONNECTIONS);
            }
            return oConnection;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    

    /**
     * 关闭statement
     * 
     * @param oStatement
     *            Statement 执行对象
     * @throws JException
     *             可能的异常
     */
    public static void close(Statement oStatement) throws JException {
        // Null is ignored here and in close(ResultSet); a SQLException from close becomes a
        // JException.
        if (oStatement != null) {
            try {
                oStatement.close();
            } catch (SQLException e) {
                throw new JException(-1, "关闭数据库操作管道Statement出现错误！", e);
            }
        }
    }

    /**
     * 关闭数据集
     * 
     * @param oResultSet
     *            数据集合
     * @throws JException
     *             可能的异常
     */
    public static void close(ResultSet oResultSet) throws JException {
        if (oResultSet != null) {
            try {
                oResultSet.close();
                oResultSet = null;
            } catch (SQLException e) {
                throw new JException(-1, "关闭数据集合出现错误！", e);
            }
        }
    }

    /**
     * 关闭数据集,并在其后最后关闭声明
     * 
     * @param oResultSet
     *            数据集合
     */
    public static void closeRs(ResultSet oResultSet) {
        if (oResultSet != null) {
            try {
                // 关闭后的数据集不能再取声明,先取出
                Statement oStatement = oResultSet.getStatement();
                // The statement is closed in finally even when closing the result set fails, and
                // each SQLException from either close is swallowed, so this method never reports
                // them.
                try {
                    oResultSet.close();
                } finally {
                    if(oStatement!=null){
                    	oStatement.close();
                    }
                }
            } catch (SQLException e) {
            }
        }
    }

    /**
     * 关闭数据库连接
     * 
     * @param oConnection
     *            Connection 数据库连接
     * @throws JException
     *             可能的异常
     */
    public static void close(Connection oConnection) {
        try {
            try {
                // A null or already closed connection is left as is and the counter is not
                // lowered.
                if (oConnection != null) {
                    if (!oConnection.isClosed()) {
                        // Uncommitted work is committed before closing; the connection is
                        // closed and the counter decremented even if the commit fails.
                        try {
                            if (!oConnection.getAutoCommit()) {
                                oConnection.commit(); // 如果程序中没有提交,则由系统最后提交
                            }
                        } finally {
                            oConnection.close();
                            oConnection = null;
                            synchronized (DBConn.class) {
                                _DB_CONNECTIONS--;
                            }
                            if (_PRINT_CNS) {
                            	LogUtil.println("连接："+_DB_CONNECTIONS);
                            }
                        }
                    }
                }
            } catch (SQLException e) {
                // A failed commit or close surfaces here as JException, raised through sneakyThrow
                // after the finally block has run.
                throw new JException(-1, "关闭数据库出现错误！", e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 创建数据库操作语句
     * 
     * @param oConnection
     *            Connection 数据连接
     * @return Statement 创建数据库操作对象
     * @throws JException
     *             可能的异常
     */
    public static Statement createStatement(Connection oConnection) throws JException {
        return createStatement(oConnection, true);
    }

    /**
     * 创建数据库操作语句,根据输入的条件
     * 
     * @param oConnection
     *            数据连接
     * @param oPlain
     *            是否使用默认类型
     * @return Statement 返回的对象
     * @throws JException
     *             可能的异常
     */
    public static Statement createStatement(Connection oConnection, boolean oPlain) throws JException {
        Statement oStatement = null;
        try {
            // Plain uses the driver defaults; otherwise the statement yields scroll-sensitive,
            // read-only result sets.
            if (oPlain) {
                oStatement = oConnection.createStatement();
            } else {
                oStatement = oConnection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new JException(-1, "数据库创建Statement出错", e);
        }
        return oStatement;
    }

    // 不声明受检异常而重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at each call and the unchecked cast is erased, so the original throwable
        // propagates unchanged; returning RuntimeException lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
