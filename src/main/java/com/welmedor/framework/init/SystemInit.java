/*
 * Builds startup state from an XML config file whose path must be set through setSystemConfFile
 * before initSystem runs. initSystem parses the file into the shared static document and reads the
 * project number, web path and run mode. It then runs the license check. Only when that check
 * marks the software as registered does it fill the DBConf statics, open one connection, load
 * project names and default-language resources into shared statics and the data cache, and close
 * the connection. Both query steps report failure as a JException that wraps the cause.
 */
package com.welmedor.framework.init;

import com.welmedor.framework.cache.DataCache;
import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.license.Threed;
import com.welmedor.utility.ConfigUtil;
import com.welmedor.utility.GlobalUtil;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.SecurityUtil;
import com.welmedor.utility.XmlUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.w3c.dom.Document;

/**
 * 
 * ClassName : SystemInit 
 * 
 * <p>Description 初始化系统参数，包括语言、数据库连接等。
 * 
 * 
 */
public class SystemInit  {

	/**
	 * Path of the XML config file; it stays null until setSystemConfFile is called, and initSystem
	 * refuses to run while it is null.
	 */
	private static String configFile=null;
	
	/**
	* 保存系统配置文件的Document对象的引用 
	*/
	public static Document _SYSTEM_CONFIG_XML = null;
	/**
	 * Project id read from system.no; initSysParams splices it into its query, so initSysParams
	 * depends on initSystem having parsed the file first.
	 */
	private static String projectNo=null;
	
	public static void setSystemConfFile(String configFile) {
		SystemInit.configFile=configFile;
	}
	
    public static void initSystem() throws JException {
    	
    	// Fails with code -1 before any parsing when no config path was given.
    	if(SystemInit.configFile==null) {
    		throw new JException(-1,"没有指定系统配置文件！");
    	}
    	
    	//解析系统XML配置文件
    	_SYSTEM_CONFIG_XML = XmlUtil.fileToXml(SystemInit.configFile);
    	projectNo = XmlUtil.getProperty(_SYSTEM_CONFIG_XML, "system.no");
    	
        //系统存发路径
        GlobalUtil._WEB_PATH = XmlUtil.getProperty(_SYSTEM_CONFIG_XML, "system.path");
        // A missing system.path leaves the global web path as an empty string rather than null.
        if(GlobalUtil._WEB_PATH == null)
        	GlobalUtil._WEB_PATH = "";
          
        //系统运行模式        
        SystemInfo.setSystemMode(XmlUtil.getProperty(_SYSTEM_CONFIG_XML, "system.mode"));
        
        /*** 软件授权  ***/
        Threed.AA();
        // Database and parameter loading happen only if the license check just above set the
        // registered flag; otherwise initSystem returns quietly with only the config, web path and
        // mode set.
        if(SystemInfo.getSoftwareRegisted()){
        	
        	/***  初始化数据库  ***/
            LogUtil.info("init system database ...");
            initDataBase();
            LogUtil.info("...ok.");
            
            Connection conn=null;
            
            // Both loaders share this one connection, and the finally block closes it even when
            // either loader throws.
            try{
            	conn=DBConn.getConnection();
                /***  初始化系统配置信息  ***/
                LogUtil.info("init system configure ...");
                initSysParams(conn);
                LogUtil.info("...ok.");

                LogUtil.info("loading default language resource ...");	
                intiInternational(conn);
                LogUtil.info("...ok.");
                
            }finally{
            	DBConn.close(conn);
            }
            
            LogUtil.info("system initialized ......ok.");
        }
        
    }

    /**
	* 初始化数据库连接
	*/
	public static void initDataBase() throws JException {
		
		// Repeats the registration check, so calling this before a successful license check does
		// nothing. Every key is built from the default connection name, e.g. a default name of
		// main gives database.main.url and database.main.driver.
		if(SystemInfo.getSoftwareRegisted()){
			//主数据库
			DBConf._DEFAULT_CONNECTION = XmlUtil.getAttribute(_SYSTEM_CONFIG_XML, "database.default.name");
			DBConf._DATABASE_TYPE = XmlUtil.getAttribute(_SYSTEM_CONFIG_XML, new StringBuffer("database.").append(DBConf._DEFAULT_CONNECTION).append(".db").toString());
			DBConf._DATABASE_CONN_TYPE = XmlUtil.getAttribute(_SYSTEM_CONFIG_XML, new StringBuffer("database.").append(DBConf._DEFAULT_CONNECTION).append(".type").toString());
			
			//设置JDBC参数
			DBConf._JDBC_URL = XmlUtil.getProperty(_SYSTEM_CONFIG_XML, new StringBuffer("database.").append(DBConf._DEFAULT_CONNECTION).append(".url").toString());
			DBConf._JDBC_DRIVER = XmlUtil.getProperty(_SYSTEM_CONFIG_XML, new StringBuffer("database.").append(DBConf._DEFAULT_CONNECTION).append(".driver").toString());
			DBConf._JDBC_PROPERTIES = XmlUtil.getTagProps(_SYSTEM_CONFIG_XML, new StringBuffer("database.").append(DBConf._DEFAULT_CONNECTION).append(".properties").toString());
			// User and password entries are replaced in place with the result of
			// SecurityUtil.getPassword in mode 2; entries that are absent are left alone.
			if(!(DBConf._JDBC_PROPERTIES == null)) {
				if(DBConf._JDBC_PROPERTIES.containsKey("user"))
					DBConf._JDBC_PROPERTIES.put("user", SecurityUtil.getPassword(DBConf._JDBC_PROPERTIES.get("user").toString(), 2));
				if(DBConf._JDBC_PROPERTIES.containsKey("password"))
					DBConf._JDBC_PROPERTIES.put("password", SecurityUtil.getPassword(DBConf._JDBC_PROPERTIES.get("password").toString(), 2));
			}
		}
	}
	
    /** 
     * 
     * <p>Description 获取初始化系统配置文件对象
     * 
     * @return Document
     */
	public static Document getConfigFile() {
		// Returns null until initSystem has parsed the config.
		return _SYSTEM_CONFIG_XML;
	}
	
	/** 
     * 
     * <p>Description 初始化国际化参数
     * 
     */
	public static void intiInternational(Connection connection) throws JException {
		Statement stmt=null;
    	ResultSet rs=null;
		try {
			
			// The language code comes from the SYSTEM_DEFAULT_LANGUAGE parameter, read over the
			// same connection and concatenated into the SQL as a quoted literal; each returned row
			// becomes one cache entry keyed by language and resource item.
			String SQL = new StringBuffer("select * from fm_international_res where lan_no='").append(ConfigUtil.getParam("SYSTEM_DEFAULT_LANGUAGE", connection)).append("'").toString();
     		stmt=DBConn.createStatement(connection);
     		rs=stmt.executeQuery(SQL);
			while(rs.next())
				DataCache.setLanguageRes(rs.getString("lan_no"), rs.getString("res_item"), rs.getString("res"));
			
		} catch (Exception e) {
			// Any failure, including a missing parameter or column, is rethrown with code -123213;
			// the caller's connection is left open for initSystem to close.
			throw new JException(-123213,"初始化国际化参数失败！",e);
		} finally {
			DBConn.close(rs);
			DBConn.close(stmt);
		}
	}
	
	/** 
     * 
     * <p>Description 初始化系统参数
     * 
     */
	public static void initSysParams(Connection connection) throws JException {
		Statement stmt=null;
    	ResultSet rs=null;
		try {
			
			// Only the first matching pm_project row is used; if none matches, the default names
			// in SystemInfo keep their values.
			String SQL = new StringBuffer("select * from pm_project where project_id='").append(projectNo).append("'").toString();
     		stmt=DBConn.createStatement(connection);
     		rs=stmt.executeQuery(SQL);
			if(rs.next()) {
				SystemInfo._SOFTNAME=rs.getString("PROJECT_NAME");
				SystemInfo._SOFTENAME=rs.getString("PROJECT_ENAME");
			}
			
		} catch (Exception e) {
			// The cause's text is appended to the message as well as attached as the cause.
			throw new JException(-123213,new StringBuffer("初始化项目信息失败！").append(e.toString()).toString(),e);
		} finally {
			DBConn.close(rs);
			DBConn.close(stmt);
		}
	}
}
