package com.welmedor.framework.vo;

/** The framework's constants: database kinds, connection kinds, dynamic action kinds. */
public class Final {

	public static final String _TYPE_MYSQL = "mysql";

	public static final String _TYPE_ORACLE = "oracle";

	public static final String _TYPE_SQLSERVER = "sqlserver";

	public static final String _JDBC = "jdbc";

	public static final String _POOL = "pool";

	public static final String _PROXOOL = "proxool";

	public static final String _SQLITE = "sqlite";

	/** Separates the dynamic actions named in one service. */
	public static final String _FIELD_SEPARATOR = ",";

	public static final int _QUERY_TYPE = 1;

	public static final int _MODIFY_TYPE = 2;

	public static final int _CREATE_TYPE = 3;
}
