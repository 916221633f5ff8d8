/*
 * Stand-in for the Baidu map SDK (2.x): the address parts of a reverse-geocode answer.
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {

	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
}
