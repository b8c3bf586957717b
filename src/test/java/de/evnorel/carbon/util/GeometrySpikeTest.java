/*
 * Checks GeometrySpike.unspike. It removes repeated points and spikes from polygon rings until
 * none are left, and drops rings and polygons that collapse. It gives null when nothing remains
 * and returns non-polygon input as the same object.
 */
package de.evnorel.carbon.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import org.junit.Test;

public class GeometrySpikeTest
{

	private final WKTReader reader = new WKTReader();

	@Test
	public void spikesAndRepeatedPointsAreRemovedUntilNoneIsLeft()
			throws Exception
	{
		// out to -5 5, back to -2 5, on to 0 5: once -5 5 goes, -2 5 is a spike too
		Geometry unspiked = GeometrySpike.unspike(reader
				.read("POLYGON ((0 0, 10 0, 10 0, 10 10, 0 10, 0 5, -5 5, -2 5, 0 5, 0 0))"));
		// The repeated 10 0 is gone, while 0 5 stays: 0 10 to 0 5 to 0 0 runs straight on rather
		// than doubling back.
		assertTrue(unspiked.equalsExact(reader
				.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 5, 0 0))")));
	}

	@Test
	public void collapsedRingsAndPolygonsAreDropped() throws Exception
	{
		// a flat hole, and a polygon with a flat shell
		Geometry unspiked = GeometrySpike.unspike(reader
				.read("MULTIPOLYGON (((0 0, 4 0, 4 4, 0 4, 0 0), (1 1, 3 1, 2 1, 1 1)), ((5 0, 9 0, 7 0, 5 0)))"));
		// The hole lies flat on y = 1 and the second shell on y = 0, so both are removed and only
		// the square remains.
		assertTrue(unspiked.equalsExact(reader
				.read("MULTIPOLYGON (((0 0, 4 0, 4 4, 0 4, 0 0)))")));
		// A polygon that loses its only shell gives null, not an empty geometry.
		assertNull(GeometrySpike.unspike(reader
				.read("POLYGON ((5 0, 9 0, 7 0, 5 0))")));
		Geometry line = reader.read("LINESTRING (0 0, 1 0, 0 0)");
		// The line doubles back like a spike, yet comes back as the very same instance.
		assertSame(line, GeometrySpike.unspike(line));
	}

}
