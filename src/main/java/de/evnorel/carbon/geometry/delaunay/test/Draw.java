/*
 * Writes an image of a Delaunay triangulation through PolygonDrawerAwt with an
 * IdentityCoordinateTransformer. Every triangle is drawn first in black, then every Voronoi cell
 * in red on top. Triangles become JTS polygons from their three vertices; the Voronoi cells are
 * already geometries. close() must be called last to finish the output.
 */
package de.evnorel.carbon.geometry.delaunay.test;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LinearRing;

import de.evnorel.carbon.geo.draw.IdentityCoordinateTransformer;
import de.evnorel.carbon.geometry.delaunay.Pnt;
import de.evnorel.carbon.geometry.delaunay.Triangle;
import de.evnorel.carbon.geometry.delaunay.Triangulation;
import de.evnorel.carbon.geometry.drawing.PolygonDrawer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;
import de.evnorel.carbon.geometry.misc.GeometryHelper;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Draw
{

	public static void draw(String filepath, Triangulation<Integer> triangulation, int width, int height)
			throws IOException
	{
		IdentityCoordinateTransformer ct = new IdentityCoordinateTransformer();
		PolygonDrawer pd = new PolygonDrawerAwt(ct, filepath, width, height, true);

		// These are ARGB values with alpha enabled. 0xDD is 221 of 255, so lines are slightly
		// translucent.
		Color black = new Color(0xDD000000, true);
		Color red = new Color(0xDDFF0000, true);
		// Alpha 0 makes the background fully transparent, so drawing with fill true leaves only
		// outlines visible.
		Color none = new Color(0x00000000, true);

		pd.setLineWidth(1d);
		pd.setColorForeground(black);
		pd.setColorBackground(none);

		Map<Integer, Triangle> triangles = triangulation.getTriangles();
		// Triangles are drawn in map key order. Overlapping outlines are the same colour, so the
		// order does not change the result.
		for (int i : triangles.keySet()) {
			Triangle triangle = triangles.get(i);
			Geometry g = toGeometry(triangle);
			pd.drawGeometry(g, true);
		}

		pd.setColorForeground(red);

		Map<Integer, Geometry> voronois = triangulation.getVoronoiCells();
		for (Geometry g : voronois.values()) {
			pd.drawGeometry(g, true);
		}

		pd.close();
	}

	private static Geometry toGeometry(Triangle triangle)
	{
		List<Double> xs = new ArrayList<Double>(3);
		List<Double> ys = new ArrayList<Double>(3);
		for (int i = 0; i < 3; i++) {
			Pnt pnt = triangle.get(i);
			double x = pnt.coord(0);
			double y = pnt.coord(1);
			xs.add(x);
			ys.add(y);
		}
		LinearRing ring = GeometryHelper.fromCoordinateLists(xs, ys, false);
		return ring.getFactory().createPolygon(ring, null);
	}

}
