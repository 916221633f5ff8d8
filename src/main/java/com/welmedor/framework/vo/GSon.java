/*
 * Converts request and reply value objects to and from one JSON layout built with Gson. SERVICE
 * sits at the top, the form's plain string entries are grouped under ROW:PARAMS, each nested Row
 * goes under ROW:<NAME> and each DataSet goes under DATASET:<NAME> as an array. ivoToJSON and
 * ovoToJSON write that layout. jsonToIVO and jsonToOVO walk the top-level keys, sort each block by
 * its prefix, and rebuild strings, Rows and DataSets in the target's form. Row column names come
 * out upper-cased, and Row values travel as JSON strings or null.
 */
package com.welmedor.framework.vo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmedor.framework.exp.JException;
import com.welmedor.utility.NetUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GSon {
	/**
	 * Prefix of a single-row block; decoding stores the Row under the text after it, e.g. ROW:CITY
	 * is set as CITY.
	 */
	public static final String _ROWTYPE =  "ROW:";
	/**
	 * Full key of the plain-parameter block; it also contains the row prefix, so decoders check
	 * for it before treating a ROW: key as a Row.
	 */
	public static final String _PARAMETERTYPE =  "ROW:PARAMS";
	public static final String _DATASETTYPE =  "DATASET:";
	
	
	/**
	 * Makes three passes over one key snapshot (strings, then Rows, then DataSets), so ROW:PARAMS
	 * is added first. Dash-named keys are skipped in every pass. Types are matched by exact class
	 * name, so values of any other class, including subclasses of Row or DataSet, are left out.
	 */
	public static String ivoToJSON(IVO ivo){
		
		JsonObject json = new JsonObject();
		json.addProperty("SERVICE",ivo.sService);
		// Sent as text, e.g. type 1 becomes "1"; jsonToIVO has no branch for this key, so it is
		// not read back.
		json.addProperty("SERVICE_TYPE",ivo.getType()+"");
		Row row = ivo.oForm;
		
		Object[] names = row.keySet().toArray();
		
		//String for json.
		Row rowParameter = new Row();
		for(int i=0;i<names.length;i++){
			if(names[i].toString().indexOf("-")!=-1)continue;
			Object obj = ivo.oForm.get(names[i]);
			if(obj.getClass().getName().equals("java.lang.String")){
				//自由对象
				rowParameter.put(names[i].toString().toUpperCase(), obj.toString());
			}
		}
		// Added even when empty, so a form without strings still sends an empty ROW:PARAMS object.
		json.add(_PARAMETERTYPE,rowToJsonObject(rowParameter));
		
		//Row for json.
		for(int i=0;i<names.length;i++){
			Object obj = ivo.oForm.get(names[i]);
			if(names[i].toString().indexOf("-")!=-1)continue;
			if(obj.getClass().getName().equals("com.welmedor.framework.vo.Row")){
				//对象
				json.add(_ROWTYPE+names[i].toString().toUpperCase(),rowToJsonObject((Row)obj));
			}
		}
	
		//DataSet for json.
		for(int i=0;i<names.length;i++){
			if(names[i].toString().indexOf("-")!=-1)continue;
			Object obj = ivo.oForm.get(names[i]);
			if(obj.getClass().getName().equals("com.welmedor.framework.vo.DataSet")){
				//对象数组
				DataSet ds = (DataSet)obj;
				json.add(_DATASETTYPE+names[i].toString().toUpperCase(),datasetToJsonObject((DataSet)obj));
				
			}
		}
	
		return json.toString();
	}
	
	/**
	 * Reads each value through getString with a null fallback, so a missing or null value is added
	 * as JSON null; e.g. a Row holding city=x yields {"CITY":"x"}.
	 */
	public static JsonObject rowToJsonObject(Row row){
		JsonObject jo = new JsonObject();
		
		Object[] ns = row.keySet().toArray();
		for(int i=0;i<ns.length;i++){
			jo.addProperty(ns[i].toString().toUpperCase(), row.getString(ns[i].toString(),null));
		}
		return jo;
	}
	
	/**
	 * Returns a JsonArray with one object per row, in DataSet order; each element is cast to Row,
	 * so the set must hold only Rows.
	 */
	public static JsonArray datasetToJsonObject(DataSet ds){
		
		JsonArray ja = new JsonArray();
		
		
		for(int m=0;m<ds.size();m++){
			Row r = (Row)ds.get(m);
			
			Object[] ns = r.keySet().toArray();
			
			ja.add(rowToJsonObject(r));
		}
		return ja;
	}
	///////////////////////////////////////////////////////////////////////////////////////
	public static OVO jsonToOVO(String json){
		// Returns null when the text parses to anything but a JSON object; malformed text makes
		// parse throw. Keys are routed as SERVICE, CODE, ROW:PARAMS, other keys containing ROW:,
		// then keys containing DATASET:. Any other key, including MSG and EXP themselves, is
		// passed over by the loop.
		OVO vo = null;
		
		JsonParser parser= new JsonParser();		
		JsonElement el = parser.parse(json);
		if(el.isJsonObject()){
			vo = new OVO();
			JsonObject root = el.getAsJsonObject();
			Set<Map.Entry<String,JsonElement>> entry = root.entrySet();
			for(Map.Entry<String,JsonElement> en:entry){
				String k = en.getKey();
				if(k.equalsIgnoreCase("SERVICE")){
					vo.sService = root.get("SERVICE").getAsString();
					continue;
				}
				
				if(k.equalsIgnoreCase("CODE")){
					// CODE is read as text and parsed, so 5 and "5" both give 5; non-numeric text
					// throws NumberFormatException.
					vo.iCode =  Integer.parseInt(root.get("CODE").getAsString());
					// MSG and EXP are read only for a negative code: CODE -1 fills them, while
					// CODE 0 leaves both unset.
					if(vo.iCode<0){
						if(root.get("MSG")!=null)vo.sMsg= root.get("MSG").getAsString();
						if(root.get("EXP")!=null)vo.sExp= root.get("EXP").getAsString();
					}
					continue;
				}
				//Row
				if(k.indexOf(_ROWTYPE)!=-1){
					if(k.equalsIgnoreCase(_PARAMETERTYPE)){
						JsonObject params = root.getAsJsonObject(k);
						
						Set<Map.Entry<String,JsonElement>> ents =  params.entrySet();
						for(Map.Entry<String,JsonElement> m:ents){
							String key = m.getKey().toString();
							// This branch has no catch, so a JSON null parameter makes getAsString
							// throw out of the whole decode.
							String value = params.get(key).getAsString();
							vo.set(key,value);
						}
					}else{
						JsonObject columns = root.getAsJsonObject(k);
						Iterator iterator = columns.entrySet().iterator();
						Row row = new Row();
						while(iterator.hasNext()){
							String name = ((Map.Entry)iterator.next()).getKey().toString();
		
							try{
								// A JSON null column makes getAsString throw. The catch prints the
								// full text and the name, and that column is left out of the Row.
								String val = columns.get(name).getAsString();
								row.put(name, val);
							}catch(Exception e){
								System.out.println(json);
								System.out.println(name + " is null.");
							}
						}
						vo.set(k.substring(k.indexOf(_ROWTYPE)+_ROWTYPE.length()),row);
					}			
				}else
				//DataSet
				 if(k.indexOf(_DATASETTYPE)!=-1){
					// Every array element must be an object; its columns are rebuilt as in the
					// single-row branch, and rows are added in array order, so DATASET:LIST is set
					// as LIST.
					JsonArray rows = root.getAsJsonArray(k);
					DataSet ds = new DataSet();
					for(int i=0;i<rows.size();i++){
						JsonElement cr = rows.get(i);
						JsonObject columns = cr.getAsJsonObject();
						Iterator iterator = columns.entrySet().iterator();
						Row row = new Row();
						while(iterator.hasNext()){
							String name = ((Map.Entry)iterator.next()).getKey().toString();
		
							try{
								String val = columns.get(name).getAsString();
								row.put(name, val);
							}catch(Exception e){
								System.out.println(json);
								System.out.println(name + " is null.");
							}
						}
						ds.add(row);
					}
					vo.set(k.substring(k.indexOf(_DATASETTYPE)+_DATASETTYPE.length()),ds);
				}	
			}
		}
		return vo;
	}
	/**
	 * Decodes as jsonToOVO does, minus the CODE branch, so CODE, MSG, EXP and SERVICE_TYPE are all
	 * passed over and the result keeps type 0.
	 */
	public static IVO jsonToIVO(String json){
		IVO vo = null;
		
		JsonParser parser= new JsonParser();		
		JsonElement el = parser.parse(json);
		if(el.isJsonObject()){
			vo = new IVO();
			JsonObject root = el.getAsJsonObject();
			Set<Map.Entry<String,JsonElement>> entry = root.entrySet();
			for(Map.Entry<String,JsonElement> en:entry){
				String k = en.getKey();
				if(k.equalsIgnoreCase("SERVICE")){
					vo.sService = root.get("SERVICE").getAsString();
					continue;
				}
				//Row
				if(k.indexOf(_ROWTYPE)!=-1){
					if(k.equalsIgnoreCase(_PARAMETERTYPE)){
						JsonObject params = root.getAsJsonObject(k);
						
						Set<Map.Entry<String,JsonElement>> ents =  params.entrySet();
						for(Map.Entry<String,JsonElement> m:ents){
							String key = m.getKey().toString();
							String value = params.get(key).getAsString();
							vo.set(key,value);
						}
					}else{
						JsonObject columns = root.getAsJsonObject(k);
						Iterator iterator = columns.entrySet().iterator();
						Row row = new Row();
						while(iterator.hasNext()){
							String name = ((Map.Entry)iterator.next()).getKey().toString();
		
							try{
								String val = columns.get(name).getAsString();
								row.put(name, val);
							}catch(Exception e){
								System.out.println(json);
								System.out.println(name + " is null.");
							}
						}
						vo.set(k.substring(k.indexOf(_ROWTYPE)+_ROWTYPE.length()),row);
					}			
				}else
				//DataSet
				 if(k.indexOf(_DATASETTYPE)!=-1){
					JsonArray rows = root.getAsJsonArray(k);
					DataSet ds = new DataSet();
					for(int i=0;i<rows.size();i++){
						JsonElement cr = rows.get(i);
						JsonObject columns = cr.getAsJsonObject();
						Iterator iterator = columns.entrySet().iterator();
						Row row = new Row();
						while(iterator.hasNext()){
							String name = ((Map.Entry)iterator.next()).getKey().toString();
		
							try{
								String val = columns.get(name).getAsString();
								row.put(name, val);
							}catch(Exception e){
								System.out.println(json);
								System.out.println(name + " is null.");
							}
						}
						ds.add(row);
					}
					vo.set(k.substring(k.indexOf(_DATASETTYPE)+_DATASETTYPE.length()),ds);
				}	
			}
		}
		return vo;
	}	
	
	//For Test////////////////////////////////////////////////////////////////////////////////////////////////
	public static void main(String args[]){
		// Builds a sample request holding one string, a Row, and a DataSet with that same Row four
		// times. It posts the request and prints the decoded reply's code, messages and three
		// server entries.
		IVO vo = new IVO("testFramework");
		vo.set("string", "testuser");
		Row row = new Row();
		row.put("city", "深圳呢");
		row.put("zip", "518000");
		vo.set("row", row);
		DataSet ds = new DataSet();
		ds.add(row);
		ds.add(row);
		ds.add(row);
		ds.add(row);
		vo.set("dataset",ds);
		String gson = GSon.ivoToJSON(vo);
		System.out.println(gson);
		try {
			String result = NetUtil.getNetResponse("http://203.0.113.81:8080/ezpos/Json",gson,"utf8");
			System.out.println(result);
			OVO nvo = GSon.jsonToOVO(result);
			System.out.println(nvo.iCode);
			System.out.println(nvo.sMsg);
			System.out.println(nvo.sExp);
			System.out.println(nvo.get("server_string"));
			System.out.println(nvo.get("server_row"));
			System.out.println(nvo.get("server_dataset"));
			System.out.println("...................");
		} catch (JException e) {
			System.out.println(e.getMsg());
		}
	}

	/**
	 * The reply's form as ivoToJSON writes a request's, with CODE, and MSG and EXP when set, in
	 * place of SERVICE_TYPE.
	 */
	public static String ovoToJSON(OVO ovo) {
		JsonObject json = new JsonObject();
		json.addProperty("SERVICE", ovo.sService);
		json.addProperty("CODE", ovo.iCode);
		if (ovo.sMsg != null) json.addProperty("MSG", ovo.sMsg);
		if (ovo.sExp != null) json.addProperty("EXP", ovo.sExp);
		Row params = new Row();
		// Uses instanceof, so subclasses of Row and DataSet are written; dash-named keys are not
		// skipped here.
		for (Object name : ovo.oForm.keySet()) {
			Object obj = ovo.oForm.get(name);
			if (obj instanceof String) {
				params.put(name.toString(), obj.toString());
			} else if (obj instanceof Row) {
				json.add(_ROWTYPE + name.toString().toUpperCase(), rowToJsonObject((Row) obj));
			} else if (obj instanceof DataSet) {
				json.add(_DATASETTYPE + name.toString().toUpperCase(), datasetToJsonObject((DataSet) obj));
			}
		}
		// Added after the loop, so ROW:PARAMS follows the row and dataset blocks.
		json.add(_PARAMETERTYPE, rowToJsonObject(params));
		return json.toString();
	}
	
	
	
}
