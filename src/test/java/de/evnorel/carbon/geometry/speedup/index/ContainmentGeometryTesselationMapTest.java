/*
 * Fills a ContainmentGeometryTesselationMap with two overlapping squares and a triangle, each
 * under a string key. It checks that test(point) returns exactly the keys whose geometry covers
 * the point. polygon() turns a flat x, y list into a closed ring.
 */
package de.evnorel.carbon.geometry.speedup.index;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

import de.evnorel.carbon.geometry.speedup.containment.DefaultContainmentTesterFactory;

import java.util.Set;

import org.junit.Test;

public class ContainmentGeometryTesselationMapTest
{

	private final GeometryFactory factory = new GeometryFactory();

	@Test
	public void pointLookupFindsTheGeometriesCoveringThePoint()
	{
		ContainmentGeometryTesselationMap<String> map = new ContainmentGeometryTesselationMap<>(
				new DefaultContainmentTesterFactory());
		map.add(polygon(0, 0, 10, 0, 10, 10, 0, 10), "a");
		map.add(polygon(5, 5, 15, 5, 15, 15, 5, 15), "b");
		// The triangle's slanted edge runs from (30, 0) to (20, 10), so it covers points with x +
		// y <= 30.
		map.add(polygon(20, 0, 30, 0, 20, 10), "triangle");

		// (2, 2) lies in square a only; (7, 7) below lies in the overlap of both.
		assertEquals(Set.of("a"), map.test(point(2, 2)));
		assertEquals(Set.of("a", "b"), map.test(point(7, 7)));
		// on the edges of both squares
		assertEquals(Set.of("a", "b"), map.test(point(10, 5)));
		// (17, 2) is right of both squares and left of the triangle.
		assertEquals(Set.of(), map.test(point(17, 2)));
		// inside the triangle's bounding box only
		assertEquals(Set.of(), map.test(point(28, 8)));
		// (22, 2) sums to 24, inside x + y <= 30.
		assertEquals(Set.of("triangle"), map.test(point(22, 2)));
	}

	private Geometry polygon(double... xy)
	{
		// Half the values give the vertices, plus one slot for the closing point; an odd last
		// value is ignored.
		Coordinate[] ring = new Coordinate[xy.length / 2 + 1];
		for (int i = 0; i < xy.length / 2; i++) {
			ring[i] = new Coordinate(xy[2 * i], xy[2 * i + 1]);
		}
		// The ring is closed by repeating the first Coordinate object itself.
		ring[ring.length - 1] = ring[0];
		return factory.createPolygon(factory.createLinearRing(ring), null);
	}

	private Point point(double x, double y)
	{
		return factory.createPoint(new Coordinate(x, y));
	}

}
