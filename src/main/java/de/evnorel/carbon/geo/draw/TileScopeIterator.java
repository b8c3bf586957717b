/*
 * Walks the tiles of a TileScope one zoom at a time and row by row within a zoom. x runs from
 * clipX1 to clipX2, then y advances. Once y passes clipY2 the zoom rises, and a ZoomRegion for the
 * new zoom, built from the same corners, supplies fresh clip bounds.
 */
package de.evnorel.carbon.geo.draw;

import de.evnorel.carbon.geo.tile.ZoomRegion;
import de.evnorel.carbon.tile.MapTile;

import java.util.Iterator;

class TileScopeIterator implements Iterator<MapTile>
{

	TileScope tileScope;
	ZoomRegion zoomRegion;

	private int minZoom;
	private int maxZoom;
	private int zoom;

	private int clipX1;
	private int clipX2;
	private int clipY1;
	private int clipY2;
	private int x;
	private int y;

	TileScopeIterator(TileScope tileScope)
	{
		this.tileScope = tileScope;

		this.zoomRegion = new ZoomRegion(tileScope.getMinZoom(),
				tileScope.getLon1(), tileScope.getLat1(), tileScope.getLon2(),
				tileScope.getLat2());

		this.minZoom = tileScope.getMinZoom();
		this.maxZoom = tileScope.getMaxZoom();
		this.zoom = minZoom;

		clipX1 = zoomRegion.getClipX1();
		clipX2 = zoomRegion.getClipX2();
		clipY1 = zoomRegion.getClipY1();
		clipY2 = zoomRegion.getClipY2();

		x = clipX1;
		y = clipY1;
	}

	@Override
	public boolean hasNext()
	{
		// Passing maxZoom ends the walk; the x and y checks also end it when the current zoom's
		// clip range is empty.
		if (zoom > maxZoom) {
			return false;
		}
		if (x > clipX2) {
			return false;
		}
		if (y > clipY2) {
			return false;
		}
		return true;
	}

	@Override
	public MapTile next()
	{
		// Kept so the tile returned is the position before advancing.
		int tx = x;
		int ty = y;
		int tz = zoom;

		x++;
		if (x > clipX2) {
			x = clipX1;
			y++;
		}
		if (y > clipY2) {
			zoom++;
			zoomRegion = new ZoomRegion(zoom, tileScope.getLon1(),
					tileScope.getLat1(), tileScope.getLon2(),
					tileScope.getLat2());
			clipX1 = zoomRegion.getClipX1();
			clipX2 = zoomRegion.getClipX2();
			clipY1 = zoomRegion.getClipY1();
			clipY2 = zoomRegion.getClipY2();

			x = clipX1;
			y = clipY1;
		}

		return new MapTile(tz, tx, ty);
	}

	@Override
	public void remove()
	{
		// nothing to do here
	}

}
