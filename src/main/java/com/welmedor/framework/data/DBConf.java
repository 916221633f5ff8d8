/*
 * Process-wide settings of the default database connection in static fields; the strings and
 * properties stay null until assigned, and batch statements are not run one by one unless the flag
 * is set.
 */
package com.welmedor.framework.data;

import java.util.Properties;

/** The default connection's settings, filled by SystemInit.initDataBase. */
public class DBConf {

	public static String _DEFAULT_CONNECTION;

	public static String _DATABASE_TYPE;

	public static String _DATABASE_CONN_TYPE;

	public static String _JDBC_URL;

	public static String _JDBC_DRIVER;

	public static Properties _JDBC_PROPERTIES;

	public static boolean _EXECUTE_BATCH_SQLS_ONEBYONE = false;
}
