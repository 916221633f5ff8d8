/*
 * Stand-in for the Baidu map SDK (2.x): a reverse-geocode answer, the queried point and its address parts.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

	public MKGeocoderAddressComponent addressComponents;
	public GeoPoint geoPt;
}
