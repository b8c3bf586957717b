/*
 * Keeps one slot per tile inside a ZoomRegion's clip rectangle in a flat list indexed by y * clipW
 * + x. Plain methods take coordinates relative to the clip origin. The Absolute variants take tile
 * numbers and subtract clipX1 and clipY1 first.
 */
package de.evnorel.carbon.geo.tile;

import java.util.ArrayList;
import java.util.List;

public class TileRegion<T>
{

	int clipX1;
	int clipX2;
	int clipY1;
	int clipY2;
	int clipW;
	int clipH;

	List<T> tiles;

	public TileRegion(ZoomRegion zr)
	{
		clipX1 = zr.getClipX1();
		clipX2 = zr.getClipX2();
		clipY1 = zr.getClipY1();
		clipY2 = zr.getClipY2();

		// The clip bounds are inclusive, so clipX1 = 3 and clipX2 = 5 give a width of 3.
		clipW = clipX2 - clipX1 + 1;
		clipH = clipY2 - clipY1 + 1;

		// Every slot is filled with null up front. ArrayList.set only accepts indexes below the
		// current size.
		tiles = new ArrayList<T>(clipW * clipH);
		System.out.println("size is " + clipW * clipH);
		for (int x = 0; x < clipW; x++) {
			for (int y = 0; y < clipH; y++) {
				tiles.add(null);
			}
		}
	}

	/**
	 * Visits relative coordinates column by column, with x in the outer loop, and does not read
	 * the stored values.
	 */
	public void foreach(TileRegionCallback cb)
	{
		for (int x = 0; x < clipW; x++) {
			for (int y = 0; y < clipH; y++) {
				cb.forTile(x, y);
			}
		}
	}

	/**
	 * There is no bounds check. Check with hasTile first, because an x beyond clipW lands in the
	 * next row's slot.
	 */
	public void set(int x, int y, T t)
	{
		tiles.set(y * clipW + x, t);
	}

	public boolean hasTile(int x, int y)
	{
		if (x < 0 || x >= clipW || y < 0 || y >= clipH) {
			return false;
		}
		return true;
	}

	public boolean hasTileAbsolute(int x, int y)
	{
		return hasTile(x - clipX1, y - clipY1);
	}

	public T get(int x, int y)
	{
		return tiles.get(y * clipW + x);
	}

	public T getAbsolute(int x, int y)
	{
		return get(x - clipX1, y - clipY1);
	}

}
