/*
 * Holds a zoom interval and a box spanned by two longitude/latitude corners, all fixed at
 * construction. Iterating it yields every MapTile the box covers at each zoom from minZoom to
 * maxZoom inclusive.
 */
package de.evnorel.carbon.geo.draw;

import de.evnorel.carbon.tile.MapTile;

import java.util.Iterator;

public class TileScope implements Iterable<MapTile>
{

	private final int minZoom;
	private final int maxZoom;

	private final double lon1;
	private final double lat1;
	private final double lon2;
	private final double lat2;

	public TileScope(int minZoom, int maxZoom, double lon1, double lat1,
			double lon2, double lat2)
	{
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		this.lon1 = lon1;
		this.lat1 = lat1;
		this.lon2 = lon2;
		this.lat2 = lat2;
	}

	@Override
	public Iterator<MapTile> iterator()
	{
		// Each call starts a fresh walk, so the scope can be iterated more than once.
		return new TileScopeIterator(this);
	}

	public int getMinZoom()
	{
		return minZoom;
	}

	public int getMaxZoom()
	{
		return maxZoom;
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

}
