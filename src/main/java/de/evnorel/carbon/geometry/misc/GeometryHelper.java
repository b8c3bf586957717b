/*
 * Converts between jsi rectangles and JTS geometries and builds rings from coordinate lists.
 * toGeometry builds its outline through fromCoordinateLists, and normalize strips a geometry down
 * to its polygons.
 */
package de.evnorel.carbon.geometry.misc;

import com.infomatiq.jsi.Rectangle;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.Polygonal;

import java.util.ArrayList;
import java.util.List;

public class GeometryHelper
{

	private static GeometryFactory factory = new GeometryFactory();

	/**
	 * The envelope of the geometry as a jsi rectangle.
	 */
	public static Rectangle toRectangle(Geometry geometry)
	{
		Envelope e = geometry.getEnvelopeInternal();
		// The envelope's doubles are narrowed to float, so large or finely spaced coordinates lose
		// precision in the rectangle.
		return new Rectangle((float) e.getMinX(), (float) e.getMinY(),
				(float) e.getMaxX(), (float) e.getMaxY());
	}

	public static Geometry toGeometry(Rectangle r)
	{
		List<Double> xs = new ArrayList<Double>(4);
		List<Double> ys = new ArrayList<Double>(4);
		// The corners go min/min, max/min, max/max, min/max, which is counter-clockwise with y
		// pointing up. closed is false, so the first corner is appended, giving the five points of
		// a ring.
		xs.add((double) r.minX);
		xs.add((double) r.maxX);
		xs.add((double) r.maxX);
		xs.add((double) r.minX);
		ys.add((double) r.minY);
		ys.add((double) r.minY);
		ys.add((double) r.maxY);
		ys.add((double) r.maxY);
		LinearRing ring = fromCoordinateLists(xs, ys, false);
		return factory.createPolygon(ring, null);
	}

	/**
	 * Builds a ring from parallel coordinate lists. closed tells whether the lists already end on
	 * the first point; if not, it is appended.
	 */
	public static LinearRing fromCoordinateLists(List<Double> xs,
			List<Double> ys, boolean closed)
	{
		int n = xs.size();
		Coordinate[] coordinates = new Coordinate[closed ? n : n + 1];
		for (int i = 0; i < n; i++) {
			coordinates[i] = new Coordinate(xs.get(i), ys.get(i));
		}
		if (!closed) {
			// The closing point is a copy rather than the same object, so the first and last
			// coordinates can be changed independently.
			coordinates[n] = new Coordinate(coordinates[0]);
		}
		return factory.createLinearRing(coordinates);
	}

	/**
	 * The polygonal part of a geometry, e.g. of an intersection that gave a mixed collection.
	 */
	public static Geometry normalize(Geometry geometry)
	{
		if (geometry instanceof Polygonal) {
			return geometry;
		}
		List<Polygon> polygons = new ArrayList<Polygon>();
		for (int i = 0; i < geometry.getNumGeometries(); i++) {
			Geometry part = geometry.getGeometryN(i);
			if (part instanceof Polygon) {
				polygons.add((Polygon) part);
			}
		}
		// The MultiPolygon is built with the input's own factory, so the input's precision model
		// and SRID carry over. Only direct members count, so a MultiPolygon nested inside a
		// collection is dropped, and input with no polygons gives an empty MultiPolygon.
		return geometry.getFactory().createMultiPolygon(
				polygons.toArray(new Polygon[polygons.size()]));
	}

}
