/*
 * Removes zero-width spikes and repeated points from polygon rings. The public method dispatches
 * on geometry type; for each polygon the shell is cleaned first and the polygon dropped if it
 * collapses, then each hole is cleaned and kept only if it survives. Each ring is opened into a
 * cyclic list, points are removed until a full pass removes nothing, and the ring is closed again.
 * Results are built with the input's own GeometryFactory.
 */
package de.evnorel.carbon.util;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeometrySpike
{

	/**
	 * Removes spikes and repeated points from the rings of a polygon or multipolygon. Collapsed
	 * holes are dropped, and so are polygons whose shell collapses; null when nothing is left.
	 * Other geometries are returned as they are.
	 */
	public static Geometry unspike(Geometry geometry)
	{
		if (geometry instanceof Polygon) {
			return unspike((Polygon) geometry);
		}
		if (geometry instanceof MultiPolygon) {
			List<Polygon> polygons = new ArrayList<Polygon>();
			for (int i = 0; i < geometry.getNumGeometries(); i++) {
				// A null from a collapsed polygon is skipped, so the multipolygon holds only the
				// surviving parts.
				Polygon polygon = unspike((Polygon) geometry.getGeometryN(i));
				if (polygon != null) {
					polygons.add(polygon);
				}
			}
			if (polygons.isEmpty()) {
				return null;
			}
			// Built with the input's factory so the result keeps its precision model.
			return geometry.getFactory().createMultiPolygon(
					polygons.toArray(new Polygon[polygons.size()]));
		}
		return geometry;
	}

	private static Polygon unspike(Polygon polygon)
	{
		GeometryFactory factory = polygon.getFactory();
		// JTS stores polygon rings as LinearRings, so the LineString returned here can be cast.
		LinearRing shell = unspike((LinearRing) polygon.getExteriorRing(),
				factory);
		if (shell == null) {
			return null;
		}
		List<LinearRing> holes = new ArrayList<LinearRing>();
		for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
			LinearRing hole = unspike(
					(LinearRing) polygon.getInteriorRingN(i), factory);
			if (hole != null) {
				holes.add(hole);
			}
		}
		return factory.createPolygon(shell,
				holes.toArray(new LinearRing[holes.size()]));
	}

	/**
	 * The ring without spikes and repeated points, or null if fewer than 3 distinct points are left.
	 */
	private static LinearRing unspike(LinearRing ring, GeometryFactory factory)
	{
		Coordinate[] coordinates = ring.getCoordinates();
		// A closed ring needs at least 4 coordinates, 3 distinct plus the closing repeat; anything
		// shorter counts as collapsed.
		if (coordinates.length < 4) {
			return null;
		}
		// the points without the closing one, seen as a cycle
		List<Coordinate> points = new ArrayList<Coordinate>(
				Arrays.asList(coordinates).subList(0, coordinates.length - 1));
		boolean changed = true;
		// a removal can make the point before it a spike, so repeat until nothing changes
		while (changed && points.size() >= 3) {
			changed = false;
			// The size check ends a pass as soon as fewer than 3 points remain, because previous
			// and next would then coincide.
			for (int i = 0; i < points.size() && points.size() >= 3; i++) {
				// n is read again on every step because removals shrink the list; the modulo wraps
				// so point 0's previous is the last point.
				int n = points.size();
				Coordinate previous = points.get((i + n - 1) % n);
				Coordinate point = points.get(i);
				Coordinate next = points.get((i + 1) % n);
				// equals2D ignores z. Example: in 10 0, 10 5, 15 5, 10 5, 10 10 the point 15 5 is
				// a spike and goes; the two 10 5 points then sit side by side and one of them goes
				// too.
				if (point.equals2D(next) || isSpike(previous, point, next)) {
					points.remove(i);
					// Stepping back re-examines the point that has just moved into position i.
					i--;
					changed = true;
				}
			}
		}
		if (points.size() < 3) {
			return null;
		}
		// Repeats the first point to close the ring again, as LinearRing requires.
		points.add(points.get(0));
		return factory.createLinearRing(points.toArray(new Coordinate[points
				.size()]));
	}

	/**
	 * Whether the ring turns back at point along the line it came, e.g. (0,0) (2,0) (1,0).
	 */
	private static boolean isSpike(Coordinate previous, Coordinate point,
			Coordinate next)
	{
		// An orientation index of 0 means the three points are collinear.
		if (CGAlgorithms.orientationIndex(previous, point, next) != 0) {
			return false;
		}
		// on one line, going back if both neighbours lie on the same side of the point
		double dot = (previous.x - point.x) * (next.x - point.x)
				+ (previous.y - point.y) * (next.y - point.y);
		// Example: previous (0,0), point (2,0), next (1,0) gives (-2)(-1)+0 = 2 > 0, a spike; with
		// next (3,0) the dot is -2, a straight run that is kept.
		return dot > 0;
	}

}
