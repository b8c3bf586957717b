/*
 * Receives each relative tile coordinate from TileRegion.foreach.
 */
package de.evnorel.carbon.geo.tile;

public interface TileRegionCallback
{

	public void forTile(int x, int y);

}
