/*
 * Stand-in for the Baidu map SDK (2.x): the own location shown by MyLocationOverlay (degrees, accuracy
 * radius in metres, direction).
 */
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
