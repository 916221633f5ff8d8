/*
 * Holds process-wide license and runtime state in static fields. The license checker in this
 * package sets the registered flag directly, and SystemInit reads it to decide whether to
 * initialise the database. The run mode starts as development and is switched by setSystemMode;
 * isOnline and isDevelop always return opposite values. getLicensePath resolves the license
 * directory, preferring an explicit path over system properties.
 */
package com.welmedor.framework.license;

import com.welmedor.utility.LogUtil;

import org.w3c.dom.Document;

/**
 * 
 * ClassName : SystemInfo 
 * 
 * <p>Description 系统相关信息。 
 * 
 */
public class SystemInfo {
	
    public static String _SOFTNAME="示例企业";
    public static String _SOFTENAME="Example Corp";

    /**软件授权状态
    */
    protected static boolean _SOFTWARE_REGISTED = false;

    private static  String onlineMode="online";
    private static String developMode="develop";

    private static String licensePath=null;

    public static String _MACHINE_MAC=null;
    public static String _MACHINE_IP=null;
	
	public static String _OP=null;
	
	/**
	 * 保存授权文件的Document对象的引用
	 */
	public static Document _LICENSE_DOC = null;
	
    private static boolean developFlag=true;
	
	/**
     * @param  mode 系统运行模式
     * 
     * <p>Description 设置系统运行模式
     * 
     */
	public static void setSystemMode(String mode) {
		// Matching ignores case; any other value, including null, leaves the current flag
		// unchanged, so development stays the default.
		if(onlineMode.equalsIgnoreCase(mode)) {
			LogUtil.println("system running product mode.");
			developFlag=false;
		}else if(developMode.equalsIgnoreCase(mode)) {
			LogUtil.println("system running development mode.");
			developFlag=true;
		}		
	}

	/**
     * 
     * <p>Description 判断软件是否授权
     * 
     * @return boolean
     */
	public static boolean getSoftwareRegisted() {	
		return _SOFTWARE_REGISTED;
	}

	 /**
     * @param  path 指定license文件路径
     * 
     * <p>Description 设置系统价值许可文件路径
     * 
     */
	public static void setLicensePath(String path) {
		SystemInfo.licensePath=path;
	}
	
	 /**
     * 
     * <p>Description 获取系统价值许可文件路径
     * 
     * @return 系统价值许可文件路径
     */
	public static String getLicensePath() {
		
		String path;
		// Lookup order is the explicit path, then the Juts system property, then the user home
		// directory.
		if(SystemInfo.licensePath!=null)
			path=licensePath;
		else {
			path=System.getProperty("Juts");
			if(path==null) {
				path = System.getProperty("user.home");
			}
		}
		
		return path;
	}
	
	 /**
     * 
     * <p>Description 判断是否线上运行模式
     * 
     * @return boolean Ture-正在以产品模式运行，False-正在以开发模式运行
     */
	public static boolean isOnline() {
		return !developFlag;
	}
	
	 /**
     * 
     * <p>Description 判断是否开发模式
     * 
     * @return boolean TRUE-开发模式，FALSE-产品模式
     */
	public static boolean isDevelop() {
		return developFlag;
	}
}
