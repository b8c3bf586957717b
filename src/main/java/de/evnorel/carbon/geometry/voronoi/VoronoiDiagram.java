/*
 * Collects keyed points into a Delaunay triangulation seeded with a bounding triangle and reads
 * back the Voronoi cells under the same keys. Points go in one at a time through put; getPolygons
 * asks the triangulation for the cells as they stand at the time of the call.
 */
package de.evnorel.carbon.geometry.voronoi;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geometry.delaunay.Pnt;
import de.evnorel.carbon.geometry.delaunay.Triangle;
import de.evnorel.carbon.geometry.delaunay.Triangulation;

import java.util.Map;

/**
 * Voronoi cells of keyed points, clipped to the triangle given by three corners.
 */
public class VoronoiDiagram<T>
{

	private Triangulation<T> triangulation;

	public VoronoiDiagram(double x1, double y1, double x2, double y2,
			double x3, double y3)
	{
		triangulation = new Triangulation<T>(new Triangle(new Pnt(x1, y1),
				new Pnt(x2, y2), new Pnt(x3, y3)));
	}

	public void put(T key, double x, double y)
	{
		triangulation.add(key, new Pnt(x, y));
	}

	public Map<T, Geometry> getPolygons()
	{
		return triangulation.getVoronoiCells();
	}

}
