/*
 * Stand-in for the Baidu map SDK (2.x): a labelled point of the base map. The stand-in draws no base map,
 * so it never makes one.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi {

	public String strText;
	public GeoPoint geoPt;
}
