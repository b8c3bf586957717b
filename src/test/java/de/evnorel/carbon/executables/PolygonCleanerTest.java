/*
 * Checks that eliminateSmallPolygons drops every part whose area is at most the threshold: squares
 * of area 4, 1 and 0.25 with threshold 1 leave only the area-4 square, so an area equal to the
 * threshold counts as small.
 */
package de.evnorel.carbon.executables;

import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.io.WKTReader;

import org.junit.Test;

public class PolygonCleanerTest
{

	@Test
	public void polygonsNotLargerThanTheThresholdAreEliminated()
			throws Exception
	{
		WKTReader reader = new WKTReader();
		MultiPolygon mp = (MultiPolygon) reader
				.read("MULTIPOLYGON (((0 0, 2 0, 2 2, 0 2, 0 0)), ((5 0, 6 0, 6 1, 5 1, 5 0)), ((8 0, 8.5 0, 8.5 0.5, 8 0.5, 8 0)))");
		Geometry result = PolygonCleaner.eliminateSmallPolygons(mp, 1);
		assertTrue(result.equalsExact(reader
				.read("MULTIPOLYGON (((0 0, 2 0, 2 2, 0 2, 0 0)))")));
	}

}
