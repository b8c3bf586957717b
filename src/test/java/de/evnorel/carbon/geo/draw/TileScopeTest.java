/*
 * Checks that TileScope yields the tiles covering a box for zooms 10 through 11, with the second
 * number varying fastest, then the third, then the zoom.
 */
package de.evnorel.carbon.geo.draw;

import static org.junit.Assert.assertEquals;

import de.evnorel.carbon.tile.MapTile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TileScopeTest
{

	@Test
	public void yieldsTheTilesOfABoxOverTwoZooms()
	{
		List<String> tiles = new ArrayList<String>();
		for (MapTile tile : new TileScope(10, 11, 13.3, 52.55, 13.5, 52.45)) {
			tiles.add(tile.toString());
		}
		assertEquals(Arrays.asList("10 549 335", "10 550 335", "10 549 336", "10 550 336",
				"11 1099 671", "11 1100 671", "11 1099 672", "11 1100 672"), tiles);
	}

}
