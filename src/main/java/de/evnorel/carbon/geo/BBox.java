/*
 * Holds two lon/lat corners exactly as given, without sorting them, and hands them back one by one
 * or as comma-separated text.
 */
package de.evnorel.carbon.geo;

import com.vividsolutions.jts.geom.Envelope;

/**
 * A lon/lat box given by two corners.
 */
public class BBox
{

	private double lon1;
	private double lat1;
	private double lon2;
	private double lat2;

	public BBox(double lon1, double lat1, double lon2, double lat2)
	{
		this.lon1 = lon1;
		this.lat1 = lat1;
		this.lon2 = lon2;
		this.lat2 = lat2;
	}

	/**
	 * x is taken as longitude and y as latitude.
	 */
	public BBox(Envelope envelope)
	{
		this(envelope.getMinX(), envelope.getMinY(), envelope.getMaxX(), envelope.getMaxY());
	}

	public double getLon1()
	{
		return lon1;
	}

	public double getLat1()
	{
		return lat1;
	}

	public double getLon2()
	{
		return lon2;
	}

	public double getLat2()
	{
		return lat2;
	}

	@Override
	public String toString()
	{
		// %f writes six decimals in the default locale's format, so BBoxString.parse can read the
		// text back only if that format uses a decimal point.
		return String.format("%f,%f,%f,%f", lon1, lat1, lon2, lat2);
	}

}
