/*
 * Projects lon/lat to pixel positions for drawing. The constructor turns the box into Mercator
 * units once, and getX and getY rescale each projected point linearly into the image.
 */
package de.evnorel.carbon.geo.draw;

import de.evnorel.carbon.geo.BBox;
import de.evnorel.carbon.geo.EarthMath;

/**
 * Maps a lon/lat box onto an image of width x height pixels in Web Mercator, north up. The
 * corners may be given in either order; the box fills the whole image.
 */
public class MapImage implements MapDrawable
{

	// the box in mercator units of a world of size 1, y growing southwards
	private double x1;
	private double x2;
	private double y1;
	private double y2;

	private int width;
	private int height;

	public MapImage(BBox bbox, int width, int height)
	{
		this(bbox.getLon1(), bbox.getLat1(), bbox.getLon2(), bbox.getLat2(), width, height);
	}

	public MapImage(double lon1, double lat1, double lon2, double lat2, int width, int height)
	{
		this.width = width;
		this.height = height;

		// west edge at x = 0, north edge at y = 0
		x1 = EarthMath.lon2tile(Math.min(lon1, lon2), 1);
		x2 = EarthMath.lon2tile(Math.max(lon1, lon2), 1);
		// The larger latitude is the north edge and has the smaller Mercator y, which is why y1 is
		// taken from the max.
		y1 = EarthMath.lat2tile(Math.max(lat1, lat2), 1);
		y2 = EarthMath.lat2tile(Math.min(lat1, lat2), 1);
	}

	@Override
	public double getX(double lon)
	{
		// Example: a box from lon 0 to 90 on a 400 px wide image gives x1 = 0.5 and x2 = 0.75, so
		// lon 45 maps to (0.625 - 0.5) / 0.25 * 400 = 200.
		return (EarthMath.lon2tile(lon, 1) - x1) / (x2 - x1) * width;
	}

	@Override
	public double getY(double lat)
	{
		return (EarthMath.lat2tile(lat, 1) - y1) / (y2 - y1) * height;
	}

}
