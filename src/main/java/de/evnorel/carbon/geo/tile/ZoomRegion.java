/*
 * Holds a longitude/latitude box and a zoom level and turns its edges into integer tile indexes at
 * world size 2^zoom. The constructor orders the corners so that lon1 ≤ lon2 and lat1 ≥ lat2,
 * whichever way they were passed.
 */
package de.evnorel.carbon.geo.tile;

import de.evnorel.carbon.geo.EarthMath;

public class ZoomRegion
{

	private double lon1;
	private double lat1;
	private double lon2;
	private double lat2;
	private int zoom;

	public ZoomRegion(int zoom, double lon1, double lat1, double lon2, double lat2)
	{
		this.zoom = zoom;
		this.lon1 = lon1;
		this.lat1 = lat1;
		this.lon2 = lon2;
		this.lat2 = lat2;

		if (this.lon1 > this.lon2) {
			double t = this.lon1;
			this.lon1 = this.lon2;
			this.lon2 = t;
		}

		// lat1 is made the larger latitude, so Y1 always comes from the northern edge.
		if (this.lat1 < this.lat2) {
			double t = this.lat1;
			this.lat1 = this.lat2;
			this.lat2 = t;
		}
	}

	public int getClipX1()
	{
		// Floors to the tile that contains the edge. For example, zoom 3 gives a world size of 8.
		// Zoom must stay below 31, or the int shift turns negative.
		return (int) Math.floor(EarthMath.lon2tile(lon1, (1 << zoom)));
	}

	public int getClipX2()
	{
		return (int) Math.floor(EarthMath.lon2tile(lon2, (1 << zoom)));
	}

	public int getClipY1()
	{
		return (int) Math.floor(EarthMath.lat2tile(lat1, (1 << zoom)));
	}

	public int getClipY2()
	{
		return (int) Math.floor(EarthMath.lat2tile(lat2, (1 << zoom)));
	}

}
