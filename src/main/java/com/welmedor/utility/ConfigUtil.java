/*
 * Reads a project parameter, preferring the value in DataCache and, when a connection is given,
 * falling back to the pm_params table. Each value found in the table is cached, so later lookups
 * of that key skip the query.
 */
package com.welmedor.utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.welmedor.framework.cache.DataCache;
import com.welmedor.framework.exp.JException;

/** The project's parameters: the cached value, else the pm_params table's. */
public class ConfigUtil {

	public static String getParam(String key) {
		return DataCache.getProjectParam(key);
	}

	public static String getParam(String key, Connection conn) {
		String value = DataCache.getProjectParam(key);
		if (value != null)
			return value;
		try (PreparedStatement ps = conn.prepareStatement("select param_value from pm_params where param_no=?")) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				// With no matching row nothing is cached and null is returned, so the next call
				// for that key queries the table again.
				if (rs.next())
					DataCache.setProjectParam(key, value = rs.getString(1));
			}
		} catch (SQLException e) {
			throw new JException(-123213, "读取系统参数(" + key + ")失败", e);
		}
		return value;
	}
}
