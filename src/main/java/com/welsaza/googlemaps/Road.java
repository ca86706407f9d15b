/*
 * Plain holder for a drawn route: coordinate rows, styling and attached points, with both arrays
 * starting empty rather than null.
 */
package com.welsaza.googlemaps;

public class Road {
	public double[][] mRoute = new double[0][];
	public String mName, mDescription;
	public int mColor, mWidth;
	public Point[] mPoints = new Point[0];
}
