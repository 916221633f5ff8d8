/*
 * Stand-in for the Baidu location SDK (2.x): the request options. Only scanSpan changes what the stand-in
 * does (0 = one fix, otherwise a fix every scanSpan ms); the others are kept as given.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String addrType;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
