/*
 * Stand-in for the Baidu location SDK (2.x): one fix (bd09ll degrees, accuracy radius in metres, direction
 * and address parts), made by LocationClient from the settings file. A missing number reads as 0, which the
 * app takes for a failed fix; a missing address part reads as null.
 */
package com.baidu.location;

import java.util.Properties;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;
	private final String province;
	private final String city;
	private final String district;
	private final String street;
	private final String streetNumber;

	BDLocation(Properties settings) {
		latitude = Double.parseDouble(settings.getProperty("latitude", "0"));
		longitude = Double.parseDouble(settings.getProperty("longitude", "0"));
		radius = Float.parseFloat(settings.getProperty("radius", "0"));
		direction = Float.parseFloat(settings.getProperty("direction", "0"));
		province = settings.getProperty("province");
		city = settings.getProperty("city");
		district = settings.getProperty("district");
		street = settings.getProperty("street");
		streetNumber = settings.getProperty("streetNumber");
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDerect() {
		return direction;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
