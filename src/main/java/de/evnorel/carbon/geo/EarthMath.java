/*
 * Converts between lon/lat degrees and fractional tile coordinates, with each tile method undoing
 * its partner. The results are doubles, so flooring one gives a tile index.
 */
package de.evnorel.carbon.geo;

/**
 * Web Mercator tile formulas. worldsize is the number of tiles along an axis; tile x grows
 * eastwards from -180 degrees and tile y southwards from the northern edge.
 */
public class EarthMath
{

	public static double lon2tile(double lon, double worldsize)
	{
		return (lon + 180.0) / 360.0 * worldsize;
	}

	public static double lat2tile(double lat, double worldsize)
	{
		double rad = Math.toRadians(lat);
		// Example with worldsize 4: lat 0 gives (1 - log(0 + 1) / pi) / 2 * 4 = 2, the middle row,
		// and tile2lat(2, 4) gives 0 back.
		return (1.0 - Math.log(Math.tan(rad) + 1.0 / Math.cos(rad)) / Math.PI) / 2.0 * worldsize;
	}

	public static double tile2lon(double x, double worldsize)
	{
		return x / worldsize * 360.0 - 180.0;
	}

	public static double tile2lat(double y, double worldsize)
	{
		double n = Math.PI - 2.0 * Math.PI * y / worldsize;
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

}
