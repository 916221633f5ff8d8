/*
 * A HashMap keyed by upper-cased names that holds one record's values, mostly as text. Every put
 * overload here upper-cases the name and turns numbers and dates into strings, and every lookup
 * upper-cases too, so put("city", ...) and get("City") meet. Only HashMap's own
 * put(Object,Object), reached with non-String arguments, stores a key as given. toJson writes the
 * record as a flat JSON object of strings.
 */
package com.welmedor.framework.vo;

import com.welmedor.framework.data.DBConf;
import com.welmedor.utility.DateUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

public class Row extends HashMap {

	public Row() {
		super();
	}



	public void put(String name, int value) {
		super.put(name.toUpperCase(), String.valueOf(value));
	}

	public void put(String name, long value) {
		super.put(name.toUpperCase(), String.valueOf(value));
	}

	public void put(String name, Date value, String format) {
		super.put(name.toUpperCase(), DateUtil.toString(value, format));
	}
	
	/**
	 * A null date adds nothing and leaves any earlier value under the name in place.
	 */
	public void put(String name, Date value) {
		if(value!=null)
		super.put(name.toUpperCase(), DateUtil.toString(value, DateUtil._DATETIME));
	}

	public void put(String name, String value) {
		super.put(name.toUpperCase(), value);
	}
    
	
	
	public void put(String name, BaseVO vo) {
		
		if(vo!=null)
			put(name,vo.getString(name,false));

	}
	
	public void put(String name, BaseVO vo, String format) {
		put(name,vo.getString(name,format));
	}
	
	public void put(String name, BaseVO vo, boolean trim, String format) {
		put(name,vo.getString(name,trim,format));
	}
	
	
	public void put(BaseVO vo, String name, boolean trim, String format) {
		put(name,vo.getString(name,trim,format));
	}
	
	public void put(BaseVO vo, String name, String format) {
		put(name,vo.getString(name,format));
	}
	
	

	public String toString() {
		String result = "{";
		Object[] names = keySet().toArray();
		for (int i = 0; i < names.length; i++) {
			result += names[i].toString() + "=" + get(names[i].toString())
					+ "\n";
		}
		return result + "}";
	}

	/**
	 * Every value becomes a JSON string through String.valueOf, so 5 is written as "5" and a null
	 * value as the text "null"; names and values both pass through escapeJson.
	 */
	public String toJson() {
		StringBuffer sb = new StringBuffer(128);
		sb.append("{");
		Object[] names = keySet().toArray();
		for (int i = 0; i < names.length; i++) {
			if (i == 0) {
				sb.append("\"").append(escapeJson(names[i].toString())).append("\":\"")
						.append(escapeJson(String.valueOf(get(names[i].toString())))).append("\"");
			} else {
				sb.append(",\"").append(escapeJson(names[i].toString())).append("\":\"")
						.append(escapeJson(String.valueOf(get(names[i].toString())))).append("\"");
			}
		}
		return sb.append("}").toString();
	}

	/**
	 * Escapes the quote, the backslash and newline, carriage return and tab by name. Any other
	 * code below 0x20 becomes a backslash-u escape with four hex digits, e.g. code 1 as u0001
	 * after the backslash. All other characters, non-ASCII included, pass unchanged.
	 */
	private static String escapeJson(String s) {
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns the fallback when the name is absent or maps to null.
	 */
	public String getString(String name, String format){
		if(containsKey(name.toUpperCase())&&get(name.toUpperCase())!=null){
			return get(name.toUpperCase()).toString();
		}
		return format;
	}
	/**
	 * Falls back only when the name is absent; a present value is returned as its text.
	 */
	public Object get(String name,String format){
		if(containsKey(name.toUpperCase())){
			return get(name.toUpperCase()).toString();
		}
		return format;
	}
	
	public Object get(String name){
		return super.get(name.toUpperCase());
	}

	public String getString(String name){
		if(containsKey(name.toUpperCase())){
			Object obj = get(name.toUpperCase());
			if(obj!=null)
				return obj.toString();
		}
		return null;
	}

	
	public boolean containsKey(String name){
		return super.containsKey(name.toUpperCase());
	}
	//For DBConfig.
	public static String getString(ResultSet rst, String colname) throws SQLException {
		// A null result set gives null; otherwise every database-type branch reads the column
		// through the same getString call.
		if (rst == null) return null;

		if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL)) {
			return rst.getString(colname);
		} else {
			if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE)
					) {
				return rst.getString(colname);
			} else {
				return rst.getString(colname);
			}
		}
	}
	//For DBConfig.
	public static String getString(ResultSet rst, int i) throws SQLException {
		if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL)) {
			return rst.getString(i);
		} else {
			if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE)
					) {
				return rst.getString(i);
			} else {
				return rst.getString(i);
			}
		}
	}
}
