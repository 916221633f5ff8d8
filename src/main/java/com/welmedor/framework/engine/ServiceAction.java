/*
 * Maps a service name carried by an IVO to an implementing class, creates it by reflection, runs
 * its execute and then destroy, and returns the resulting OVO. The class name comes from the
 * fm_services table, taking the row with the latest maintain_date. Outside develop mode the name
 * is kept in ServiceCache, so later calls skip the query. Whether the IVO carries a "_self_conn"
 * value chooses between reusing the IVO's connection and opening a separate one. Lookup and
 * instantiation failures surface as JException with code -1.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.data.DataAccess;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.utility.LogUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServiceAction {

	public ServiceAction() {
	}

	/**
	 * 利用反射实例化运行类，并调用其execute()方法，执行完成后注销类，释放资源
	 * @param ivo IVO
	 * @return OVO
	 */
	public static OVO execute(IVO ivo) {
		IService ser = null;
		String className = null;
		// Without "_self_conn" the lookup runs on the caller's connection and leaves it open; with
		// it, a connection is opened and closed just for the lookup.
		if (ivo.getString("_self_conn", null) == null) {
			className = resolveClassName(ivo.sService, ivo.getConnection());
			ser = createService(className);
		} else {
			className = lookupClassName(ivo.sService);
			ser = createService(className);
		}
		// destroy is reached only when execute returns normally.
		OVO ovo = ser.execute(ivo);
		ser.destroy();
		return ovo;
	}

	private static IService createService(String className) {
		IService ser = null;
		Class cls = null;
		try {
			// In online mode the Class object comes from ServiceCache; otherwise it is loaded by
			// name. Any Throwable here, including a ClassCastException when the class does not
			// implement IService, becomes a JException.
			if(SystemInfo.isOnline()){
				cls = ServiceCache.getServiceClass(className);
				ser = (IService) cls.newInstance();
			}else{
				cls = Class.forName(className);
				ser = (IService) cls.newInstance();
			}
		} catch (ClassNotFoundException ex) {
			throw new JException(-1, "类(" + className + ")没有找到", ex);
		} catch (InstantiationException ex) {
			throw new JException(-1, "类(" + className + ")实例化时出现异常", ex);
		} catch (IllegalAccessException ex) {
			throw new JException(-1, "类(" + className + ")被访问时出现异常", ex);
		} catch (Throwable ex) {
			throw new JException(-1, "类(" + className + ")被访问时出现异常", ex);
		}
		return ser;
	}

	/**
	 * 根据服务名查找相应的运行类，使用调用方提供的连接
	 * @param serviceName String
	 * @param boundConn Connection
	 * @return String
	 */
	private static String resolveClassName(String serviceName,
			Connection boundConn) {
		String className = null;
		ResultSet rs = null;
		try {
			// Develop mode queries on every call and never fills the cache, so edits to the table
			// take effect at once.
			if (SystemInfo.isDevelop()) {
				rs = DataAccess.query(
						"select class_name from fm_services where service_name='"
								+ quoteLiteral(serviceName)
								+ "' order by maintain_date desc", boundConn);
				// Only the first row is read; with several rows for one name, the descending
				// maintain_date order makes it the most recently maintained one.
				if (rs.next()) {
					className = rs.getString(1);
				} else {
					throw new JException(-1, "没有配置(" + serviceName
							+ ")对应的运行类,请与系统管理员联系");
				}
			} else {
				if (ServiceCache.getService(serviceName) == null) {
					rs = DataAccess
							.query(
									"select class_name from fm_services where service_name='"
											+ quoteLiteral(serviceName)
											+ "' order by maintain_date desc",
									boundConn);
					if (rs.next()) {
						className = rs.getString(1);
					} else {
						throw new JException(-1, "没有配置(" + serviceName
								+ ")对应的运行类,请与系统管理员联系");
					}
					// The cache is filled only after a row was found, so an unconfigured name is
					// queried again on its next call.
					ServiceCache.setService(serviceName, className);

				} else {
					className = ServiceCache.getService(serviceName);
				}
			}
			LogUtil.println("IN:" + className + "." + serviceName);
		} catch (SQLException ex1) {
			throw new JException(-1, "根据服务名(" + serviceName + ")获取类名出错",
					ex1);
		} finally {
			// Only the result set is closed here, because boundConn belongs to the caller.
			DBConn.close(rs);
		}
		return className;
	}

	/**
	 * 根据服务名查找相应的运行类，需要时自行打开并关闭连接
	 * @param serviceName String
	 * @return String
	 */
	private static String lookupClassName(String serviceName) {
		String className = null;
		Connection multiCon = null;
		ResultSet rs = null;
		try {
			if (SystemInfo.isDevelop()) {
				multiCon = DBConn.getConnection();
				rs = DataAccess
						.query(
								"select class_name from fm_services where service_name='"
										+ quoteLiteral(serviceName)
										+ "' order by maintain_date desc",
								multiCon);
				if (rs.next()) {
					className = rs.getString(1);
				} else {
					throw new JException(-1, "没有配置(" + serviceName
							+ ")对应的运行类,请与系统管理员联系");
				}
			} else {
				// A cached name returns without opening any connection.
				if (ServiceCache.getService(serviceName) != null) {
					className = ServiceCache.getService(serviceName);
				} else {
					multiCon = DBConn.getConnection();
					rs = DataAccess
							.query(
									"select class_name from fm_services where service_name='"
											+ quoteLiteral(serviceName)
											+ "' order by maintain_date desc",
									multiCon);
					if (rs.next()) {
						className = rs.getString(1);
					} else {
						throw new JException(-1, "没有配置(" + serviceName
								+ ")对应的运行类,请与系统管理员联系");
					}
					ServiceCache.setService(serviceName, className);
				}
			}

		} catch (SQLException ex2) {
			throw new JException(-1, "根据服务名(" + serviceName + ")获取类名出错",
					ex2);
		} finally {
			// The result set and the connection opened here are both closed, whether the lookup
			// succeeded or threw.
			DBConn.close(rs);
			DBConn.close(multiCon);
		}
		return className;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 * @param value String
	 * @return String
	 */
	private static String quoteLiteral(String value) {
		// Doubles each single quote so the name stays inside one string literal, e.g. a'b becomes
		// a''b; a null name is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
