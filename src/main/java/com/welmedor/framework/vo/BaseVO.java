package com.welmedor.framework.vo;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import com.welmedor.framework.exp.JException;

/**
 * A named service and its form: every value lives in oForm under its upper-cased name, so names
 * are read back in any case. Numbers are kept as strings; a null value is not stored.
 */
public class BaseVO implements Serializable {

	public String sService;

	public Row oForm = new Row();

	public BaseVO() {
	}

	public BaseVO(String sService) {
		this.sService = sService;
	}

	public void set(String name, String value) {
		if (value != null)
			oForm.put(name, value);
	}

	public void set(String name, int value) {
		oForm.put(name, value);
	}

	public void set(String name, long value) {
		oForm.put(name, value);
	}

	public void set(String name, Object value) {
		if (value != null)
			oForm.put((Object) name.toUpperCase(), value);
	}

	/**
	 * Stores the rows of the result set as a DataSet of Rows, column names as they come.
	 */
	public void set(String name, ResultSet rs) {
		DataSet ds = new DataSet();
		try {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Row row = new Row();
				for (int i = 1; i <= md.getColumnCount(); i++)
					row.put(md.getColumnLabel(i), rs.getString(i));
				ds.add(row);
			}
		} catch (SQLException e) {
			throw new JException(-10001, "读取数据出错", e);
		}
		set(name, ds);
	}

	public boolean exist(String name) {
		return oForm.containsKey(name);
	}

	public Object get(String name) {
		return oForm.get(name);
	}

	public Object get(String name, String def) {
		Object value = oForm.get(name);
		return value == null ? def : value;
	}

	public String getString(String name) {
		return oForm.getString(name);
	}

	public String getString(String name, String def) {
		return oForm.getString(name, def);
	}

	/**
	 * The value, trimmed when trim is set; null when absent.
	 */
	public String getString(String name, boolean trim) {
		String value = oForm.getString(name);
		return value != null && trim ? value.trim() : value;
	}

	/**
	 * As getString(name, trim); desc names the value for the error when it is not a string.
	 */
	public String getString(String name, boolean trim, String desc) {
		Object value = oForm.get(name);
		if (value != null && !(value instanceof String))
			throw new JException(-12312, desc + "(" + name + ")不是文本");
		return getString(name, trim);
	}

	public int getInt(String name) {
		String value = getString(name, true);
		return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	public Row getRow(String name) {
		return (Row) oForm.get(name);
	}

	public DataSet getDataSet(String name) {
		return (DataSet) oForm.get(name.toUpperCase());
	}

	/** The reply's "result" value. */
	public String result() {
		return getString("result");
	}
}
