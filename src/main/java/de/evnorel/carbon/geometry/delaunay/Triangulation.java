/*
 * Collects keyed sites and, on each query, hands their coordinates to the JTS builders and
 * converts the result back. getTriangles uses only the sites. getVoronoiCells also cuts every cell
 * to the enclosing triangle and maps it back to its key through the cell's user data. The sites
 * are read only at query time, so adding or moving one affects the next call.
 */
package de.evnorel.carbon.geometry.delaunay;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.triangulate.DelaunayTriangulationBuilder;
import com.vividsolutions.jts.triangulate.VoronoiDiagramBuilder;

import de.evnorel.carbon.geometry.misc.GeometryHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Delaunay triangulation and Voronoi cells of keyed sites within an enclosing triangle. The
 * computing is done by the triangulate package of JTS.
 */
public class Triangulation<T>
{

	private static GeometryFactory factory = new GeometryFactory();

	private Polygon enclosing;

	private Map<T, Coordinate> sites = new LinkedHashMap<T, Coordinate>();

	public Triangulation(Triangle triangle)
	{
		Coordinate[] ring = new Coordinate[4];
		for (int i = 0; i < 4; i++) {
			// i % 3 yields 0, 1, 2, 0, so the ring repeats its first point, as a JTS ring must.
			ring[i] = toCoordinate(triangle.get(i % 3));
		}
		enclosing = factory.createPolygon(factory.createLinearRing(ring), null);
	}

	/**
	 * Adds a site, or moves the site of a key already added.
	 */
	public void add(T key, Pnt site)
	{
		sites.put(key, toCoordinate(site));
	}

	/**
	 * The Delaunay triangles of the sites, keyed 0..n-1.
	 */
	public Map<Integer, Triangle> getTriangles()
	{
		DelaunayTriangulationBuilder builder = new DelaunayTriangulationBuilder();
		builder.setSites(sites.values());
		Geometry triangles = builder.getTriangles(factory);
		Map<Integer, Triangle> result = new HashMap<Integer, Triangle>();
		for (int i = 0; i < triangles.getNumGeometries(); i++) {
			Coordinate[] c = triangles.getGeometryN(i).getCoordinates();
			// Each JTS triangle is a closed ring of four coordinates; the fourth repeats the first
			// and is skipped.
			result.put(i, new Triangle(toPnt(c[0]), toPnt(c[1]), toPnt(c[2])));
		}
		return result;
	}

	/**
	 * The Voronoi cell of each site, clipped to the enclosing triangle.
	 */
	public Map<T, Geometry> getVoronoiCells()
	{
		VoronoiDiagramBuilder builder = new VoronoiDiagramBuilder();
		builder.setSites(sites.values());
		builder.setClipEnvelope(enclosing.getEnvelopeInternal());
		Geometry cells = builder.getDiagram(factory);

		// each cell carries its site as user data
		Map<Coordinate, T> keys = new HashMap<Coordinate, T>();
		for (T key : sites.keySet()) {
			// Keys are looked up by Coordinate equality, so two keys at the same point share one
			// entry and the later key wins.
			keys.put(sites.get(key), key);
		}
		Map<T, Geometry> result = new HashMap<T, Geometry>();
		for (int i = 0; i < cells.getNumGeometries(); i++) {
			Geometry cell = cells.getGeometryN(i);
			// The builder clipped only to the triangle's bounding box; this intersection cuts each
			// cell down to the triangle itself, and normalize then keeps only its polygons.
			Geometry clipped = cell.intersection(enclosing);
			result.put(keys.get(cell.getUserData()), GeometryHelper.normalize(clipped));
		}
		return result;
	}

	private static Coordinate toCoordinate(Pnt pnt)
	{
		return new Coordinate(pnt.coord(0), pnt.coord(1));
	}

	private static Pnt toPnt(Coordinate c)
	{
		return new Pnt(c.x, c.y);
	}

}
