/*
 * Checks WGS84-to-Mercator against known points of a unit-square world, and that the reverse
 * transformation restores a southern-hemisphere coordinate.
 */
package de.evnorel.carbon.geo.projection;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.Coordinate;

import de.evnorel.carbon.geo.projection.CoordinateTransformation.Type;

import org.junit.Test;

public class CoordinateTransformationTest
{

	@Test
	public void wgs84ToMercatorAndBack()
	{
		CoordinateTransformation to = new CoordinateTransformation(Type.WGS84_TO_MERCATOR);
		CoordinateTransformation back = new CoordinateTransformation(Type.MERCATOR_TO_WGS_84);

		Coordinate centre = to.transform(new Coordinate(0, 0));
		// Longitude 0 and latitude 0 map to the middle of the unit square.
		assertEquals(0.5, centre.x, 1e-12);
		assertEquals(0.5, centre.y, 1e-12);
		// the northern edge of the square world, y growing southwards
		Coordinate north = to.transform(new Coordinate(180, 85.0511287798));
		assertEquals(1, north.x, 1e-12);
		assertEquals(0, north.y, 1e-9);

		// A round trip must come back within 1e-9 degrees on both axes.
		Coordinate c = back.transform(to.transform(new Coordinate(13.4, -52.5)));
		assertEquals(13.4, c.x, 1e-9);
		assertEquals(-52.5, c.y, 1e-9);
	}

}
