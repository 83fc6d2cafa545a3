/*
 * Gson fills both fields by reflection. A key missing from the answer leaves its getter returning
 * null.
 */
package com.calretro.location;

/**
 * The IP-location service's answer, read by Gson under its field names.
 */
public class LocationIPResult {
	private String province_id;
	private String city_name;

	public String getProvince_id() {
		return province_id;
	}

	public String getCity_name() {
		return city_name;
	}
}
