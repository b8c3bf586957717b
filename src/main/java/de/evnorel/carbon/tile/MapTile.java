/*
 * Immutable tile addressed by zoom, x and y, whose corner longitudes and latitudes are computed
 * once at construction through EarthMath using 2^zoom tiles per axis. Corner 1 comes from (x, y)
 * and corner 2 from (x+1, y+1), and toEnvelope spans the two.
 */
package de.evnorel.carbon.tile;

import com.vividsolutions.jts.geom.Envelope;

import de.evnorel.carbon.geo.EarthMath;

public class MapTile
{

	private int tileZoom;
	private int tileX;
	private int tileY;
	private double lon1;
	private double lat1;
	private double lon2;
	private double lat2;

	public MapTile(int zoom, int x, int y)
	{
		tileZoom = zoom;
		tileX = x;
		tileY = y;

		// 1 << zoom is the tile count per axis, e.g. zoom 3 gives 8; Java masks the shift to five
		// bits, so zoom 31 gives a negative count and 32 gives 1.
		lon1 = EarthMath.tile2lon(x, 1 << zoom);
		lat1 = EarthMath.tile2lat(y, 1 << zoom);

		lon2 = EarthMath.tile2lon(x + 1, 1 << zoom);
		lat2 = EarthMath.tile2lat(y + 1, 1 << zoom);
	}

	@Override
	public String toString()
	{
		return String.format("%d %d %d", tileZoom, tileX, tileY);
	}

	public int getTileZoom()
	{
		return tileZoom;
	}

	public int getTileX()
	{
		return tileX;
	}

	public int getTileY()
	{
		return tileY;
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

	public Envelope toEnvelope()
	{
		// Envelope orders each coordinate pair into min and max itself, so it does not matter
		// which of lat1 and lat2 is larger.
		return new Envelope(lon1, lon2, lat1, lat2);
	}

}
