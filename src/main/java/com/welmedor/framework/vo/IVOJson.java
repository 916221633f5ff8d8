/*
 * Manual test that builds a typed request holding a string, a Row and a DataSet, converts it with
 * VOConvert, posts it, and logs the reply's code and message. It then reads the request text back
 * through JSon.
 */
package com.welmedor.framework.vo;

import com.welmedor.framework.exp.JException;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.NetUtil;

class IVOJson {

	public static void main(String[] args) {
		IVO vo = new IVO("getErrorLog");
		vo.setType(1);
		vo.set("NAME", "testuser");
		Row row = new Row();
		row.put("city", "深圳呢");
		row.put("zip", "518000");
		vo.set("city", row);
		DataSet ds = new DataSet();
		ds.add(row);
		ds.add(row);
		ds.add(row);
		ds.add(row);
		vo.set("list", ds);
		String json = VOConvert.ivoToJson(vo);
		LogUtil.println(json);
		try {
			String result = NetUtil.getNetResponse("http://203.0.113.227:8080/ezpos/Json",json,"utf8");
			
			OVO nvo = VOConvert.jsonToOVO(result);
			
			LogUtil.println(nvo.iCode);
			LogUtil.println(nvo.sMsg);
			
			LogUtil.println(nvo.iCode);
		} catch (JException e) {
			LogUtil.println(e.getMsg());
		}
		
		// Parses the request text, not the reply; getRow("city") looks up ROW:CITY, and
		// getString("name") reads the NAME entry under ROW:PARAMS.
		JSon j = new JSon(json);
		LogUtil.println(j.getDataSet("list"));
		Row row2 = j.getRow("city");
		LogUtil.println("SERVICE="+j.getService());
		LogUtil.println("SERVICE_TYPE="+j.getServiceType());
		LogUtil.println("ZIP="+row2.get("zip"));
		LogUtil.println("NAME="+j.getString("name"));
	}
}
