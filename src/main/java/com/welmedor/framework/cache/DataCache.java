/*
 * Process-wide caches in static maps for system dictionaries, project parameters, table fields and
 * language texts. Every method is synchronized on the class, so all reads and writes are
 * serialized. Names and keys are upper-cased both when stored and when looked up, which makes them
 * case-insensitive; a missing name returns null, except for language texts.
 */
package com.welmedor.framework.cache;

import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缓存管理类
 * 
 */
@SuppressWarnings("unchecked")
public class DataCache {
	// 数据对象缓存
    private static HashMap objectCache = new HashMap();
    // 系统数据字典
    private static HashMap systemDictories=new HashMap();
    // 项目参数缓存
    private static HashMap projectParams=new HashMap();
    // 表格字段缓存
    private static HashMap tableFields=new HashMap();
    // 系统多国语言
    private static HashMap languageResources=new HashMap();
    
    /**
     * 设置系统字典
     * 
     * @param table_name
     *            表名称
     * @param dataobject
     *            数据对象
     */
    public static synchronized void setSystemDictory(String table_name, DataSet dataobject) {
    	// While SystemInfo.isOnline() is false the dictionary is dropped, so getSystemDictory
    	// keeps returning null for that table.
    	if(SystemInfo.isOnline()){
    		systemDictories.put(table_name.toUpperCase(),dataobject);
    	}
    }
    
    /**
     * 调用系统字典
     * 
     * @param table_name
     *            表名称
     * @return DataSet 数据对象
     */
    public static synchronized DataSet getSystemDictory(String table_name) {
    	DataSet dao =null;
    	// For example getSystemDictory("user") finds a dictionary stored as "User", since both
    	// become "USER".
    	if(systemDictories.containsKey(table_name.toUpperCase())){
    		LogUtil.println("load system dictory from cache["+table_name+"].");
    		dao = (DataSet) systemDictories.get(table_name.toUpperCase());
    	}
    	return dao;
    }
    
    /**
     * 设置多国语言包
     * 
     * @param lan：语言包类型
     * @param key：对应语言包对应KEY
     * @param value：语言包对应的value中的文本
     */
    public static synchronized void setLanguageRes(String lan,String key,String value){
    	// Texts are kept per language in a nested map created with the first text for that
    	// language; a null argument stores nothing.
    	if(lan != null && key != null && value != null){
	    	if(languageResources.containsKey(lan.toUpperCase())){
	    		HashMap lrs = (HashMap) languageResources.get(lan.toUpperCase());
	    		lrs.put(key.toUpperCase(), value);
	    	}else{
	    		HashMap lrs = new HashMap();
	    		lrs.put(key.toUpperCase(), value);
	    		languageResources.put(lan.toUpperCase(), lrs);
	    	}
    	}
    }
    /**
     * 调用多国语言包
     * 
     * @param lan：语言包类型
     * @param key：对应语言包对应KEY
     * @return 返回key所对应的语言包中value值
     */
    public static synchronized String getlanguageRes(String lan,String key){
    	String res=null;
    	if(languageResources.containsKey(lan.toUpperCase())){
    		HashMap lrs = (HashMap) languageResources.get(lan.toUpperCase());
    		res = (String) lrs.get(key.toUpperCase());
    	}
    	// A missing language or key yields the key plus " not config"; for example key "Save" with
    	// nothing stored gives "Save not config".
    	return (res==null?key+" not config":res);
    }
    /**
     * 调用系统参数缓存
     * 
     * @param project_param
     *            参数名称
     * @return String 
     */
    public static synchronized String getProjectParam(String project_param) {
    	String result=null;
    	if(projectParams.containsKey(project_param.toUpperCase())){
    		// Returns the stored value's toString, or null when the upper-cased name is absent.
    		result =projectParams.get(project_param.toUpperCase()).toString();
    	}
    	return result;
    }
    /**
     * 设置系统参数缓存
     * 
     * @param project_param
     *             参数名称
     * @param value
     *             参数值
     */
    public static synchronized void setProjectParam(String project_param,String value) {
	    // A null value is ignored, so it cannot clear an entry stored earlier.
	    if(value!=null){
	    	projectParams.put(project_param.toUpperCase(),value);
	    }
    }

    /**
     * 调用表字段
     * 
     * @param table_name
     *            表名称
     * @return DataSet 数据对象
     */
    public static synchronized DataSet getTableFields(String table_name) {
    	DataSet dao = null;
        if (tableFields.containsKey(table_name.toUpperCase())) {
        	dao = (DataSet) tableFields.get(table_name.toUpperCase());
        	LogUtil.info("use table fields from cache["+table_name+"].");
        }
        return dao;
    }
    
    /**
     * 设置表字段
     * 
     * @param table_name
     * @param alFileds
     */
    public static synchronized void setTableFields(String table_name,ArrayList alFileds) {
    	// A later call with the same upper-cased table name replaces the earlier entry.
    	tableFields.put(table_name.toUpperCase(), alFileds);
    	LogUtil.info("load table fields to cache["+table_name+"].");
    }

    
}
