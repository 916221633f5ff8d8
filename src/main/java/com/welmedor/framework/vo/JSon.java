/*
 * A read-only view over one message in the ROW:/DATASET: key layout, parsed with Json-lib. Each
 * getter upper-cases the given name and adds the block prefix, so getRow("city") reads ROW:CITY.
 * Plain values come from ROW:PARAMS, and the number and date getters parse that text.
 */
package com.welmedor.framework.vo;

import com.welmedor.utility.DateUtil;

import java.util.Date;
import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class JSon {

	public static final String _ROWTYPE =  "ROW:";
	public static final String _PARAMETERTYPE =  "ROW:PARAMS";
	public static final String _DATASETTYPE =  "DATASET:";
	
	private JSONObject json = null;
	
	/**
	 * 通过JSON文本初化json
	 * @param text
	 */
	public JSon(String text){
		json = JSONObject.fromObject(text);
	}
	public JSon(JSONObject json){
		this.json = json;
	}
	
	
	/**
	 * 取服务名
	 * @return
	 */
	public String getService(){
		return json.getString("SERVICE");
	}	
	
	/**
	 * 取错误信息
	 * @return
	 */
	public String getMsg(){
		return json.getString("MSG");
	}
	
	/**
	 * 取异常描述
	 * @return
	 */
	public String getExp(){
		return json.getString("EXP");
	}
	
	
	
	/**
	 * 取错误代码
	 * @return
	 */
	public int getCode(){
		// CODE is fetched as text and parsed, so a numeric or a quoted code both work.
		return Integer.parseInt(json.getString("CODE"));
	}
	/**
	 * 取服务类型
	 * @return 空时为"0"
	 */
	public String getServiceType(){
		String type = json.getString("SERVICE_TYPE");
		// Only an empty or null result becomes "0": "" gives "0", while "2" stays "2".
		if(type==null||type.equals("")){
			type = "0";
		}
		return type;
	}
	
	/**
	 * 取行
	 * @param name
	 * @return
	 */
	public Row getRow(String name){
		Row row  =null;
		JSONObject jo =  json.getJSONObject(_ROWTYPE+name.toUpperCase());
		
		Iterator it = jo.keys();
		while(it.hasNext()){
			String key = (String)it.next();
			String value = jo.getString(key);
			
			// The Row is created on the first key, so an empty object yields null rather than an
			// empty Row.
			if(row==null)
				row = new Row();
			row.put(key.toUpperCase(), value);
		}
		return row;
	}
	
	/**
	 * 取数据集
	 * @param name
	 * @return
	 */
	public DataSet getDataSet(String name){
		JSONArray ja = json.getJSONArray(_DATASETTYPE+name.toUpperCase());
		
	
		DataSet ds = null;
		for(int i=0;i<ja.size();i++){
			JSONObject jo = ja.getJSONObject(i);
			Iterator it = jo.keys();
			Row row =null; 
			while(it.hasNext()){
				String key = (String)it.next();
				String value = jo.getString(key);
				
				if(row==null)
					row = new Row();
				row.put(key.toUpperCase(), value);
			}
			// Rows with no keys are skipped, and the result stays null when no row has any key,
			// e.g. [{}] gives null.
			if(row!=null){
				if(ds==null)
					ds = new DataSet();	
				ds.add(row);
			}
		}
		return ds;
}
	
	
	
	
	/**
	 * 取字符串
	 * @param name
	 * @return
	 */
	public String getString(String name){
		JSONObject jo = json.getJSONObject(_PARAMETERTYPE);
		if(jo!=null){
			// Names are upper-cased, so getString("name") reads NAME.
			return jo.getString(name.toUpperCase());
		}
		return null;
	}
	
	/**
	 * 取数字
	 * @param name
	 * @return
	 */
	public int getInt(String name){
		// A missing value reaches parseInt as null and throws NumberFormatException.
		return Integer.parseInt(getString(name));

	}
	
	
	/**
	 * 取浮点数
	 * @param name
	 * @return
	 */
	public double getDouble(String name){
		return Double.parseDouble(getString(name));
	}
	
	
	
	/**
	 * 取日期
	 * @param name
	 * @return
	 */
	public Date getDate(String name){
		return DateUtil.toDate(getString(name),DateUtil._DATE);
	}

	
	/**
	 * 取日期时间
	 * @param name
	 * @return
	 */
	public Date getDatetime(String name){
		return DateUtil.toDate(getString(name),DateUtil._DATETIME);
	}
	
}
