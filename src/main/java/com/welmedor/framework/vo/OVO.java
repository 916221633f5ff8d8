package com.welmedor.framework.vo;

/**
 * A reply: iCode below 0 is a failure, with sMsg for the user and sExp for the cause.
 */
public class OVO extends BaseVO {

	public int iCode = 0;

	public String sMsg;

	public String sExp;

	public OVO() {
	}

	public OVO(int code, String msg, String exp) {
		this.iCode = code;
		this.sMsg = msg;
		this.sExp = exp;
	}

	/** Takes the request's service name and form values. */
	public void copy(IVO ivo) {
		sService = ivo.sService;
		oForm.putAll(ivo.oForm);
	}
}
