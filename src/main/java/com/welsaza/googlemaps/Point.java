/*
 * Plain holder for one map point: coordinates, name, description and icon address.
 */
package com.welsaza.googlemaps;

public class Point {
	double mLatitude;
	double mLongitude;
	public String mName;
	String mDescription;
	String mIconUrl;
}
