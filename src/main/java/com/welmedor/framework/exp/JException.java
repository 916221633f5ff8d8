package com.welmedor.framework.exp;

/**
 * The framework's error: a code (negative on failure), the message shown to the user, and the
 * text of the cause. Unchecked, as its callers throw it without declaring it.
 */
public class JException extends RuntimeException {

	private final int code;

	private final String msg;

	private final String exp;

	public JException(int code, String msg) {
		this(code, msg, null);
	}

	public JException(int code, String msg, Throwable cause) {
		super(msg, cause);
		this.code = code;
		this.msg = msg;
		this.exp = cause == null ? "" : String.valueOf(cause);
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getExp() {
		return exp;
	}
}
