/*
 * A request value object: BaseVO's service name and form, plus an integer service type (0 unless
 * set) and an attached JDBC connection.
 */
package com.welmedor.framework.vo;

import java.sql.Connection;

public class IVO extends BaseVO{

	private int type 		= 0;
	private Connection connection;

	
	public IVO() {
		super();
	}

	

	public IVO(int type) {
		super();
		this.type = type;
	}



	public IVO(int type, String sService) {
		super(sService);
		this.type = type;
	}



	public IVO(String sService) {
		this(0, sService);
	}


	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}



	public int getType() {
		return type;
	}



	public void setType(int type) {
		this.type = type;
	}
	
	
	public void setService(String sService) {
		this.sService = sService;
	}
	/**
	 * Clears the form map itself, so any other holder of that map sees it empty; the connection is
	 * dropped, not closed.
	 */
	public void release(){
		if(oForm!=null){
			oForm.clear();
			oForm = null;
		}
		sService = null;
		connection = null;
	}
	
	
}
