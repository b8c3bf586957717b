/*
 * Puts five sites into a VoronoiDiagram bounded by a triangle. It checks that each cell contains
 * its own site and no other, and that the cell areas add up to the triangle's area.
 */
package de.evnorel.carbon.geometry.voronoi;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.util.Map;

import org.junit.Test;

public class VoronoiDiagramTest
{

	@Test
	public void cellsHoldTheirOwnSiteAndTileTheTriangle()
	{
		double[][] sites = { { 0.1, 0.1 }, { 0.5, 0.3 }, { 0.9, 0.2 },
				{ 0.4, 0.05 }, { 0.2, 0.35 } };
		// The triangle has corners (-2, -2), (2, -2) and (0, 4): base 4 and height 6 give area 12,
		// and all five sites lie inside it.
		VoronoiDiagram<Integer> voronoi = new VoronoiDiagram<Integer>(-2, -2,
				2, -2, 0, 4);
		for (int i = 0; i < sites.length; i++) {
			// The key is the site's index, so the cells map can be looked up by i.
			voronoi.put(i, sites[i][0], sites[i][1]);
		}
		Map<Integer, Geometry> cells = voronoi.getPolygons();
		assertEquals(sites.length, cells.size());
		GeometryFactory factory = new GeometryFactory();
		double area = 0;
		for (int i = 0; i < sites.length; i++) {
			for (int j = 0; j < sites.length; j++) {
				Coordinate c = new Coordinate(sites[j][0], sites[j][1]);
				// Point i must be in cell i and in none of the others.
				assertEquals(i == j, cells.get(i).contains(factory.createPoint(c)));
			}
			area += cells.get(i).getArea();
		}
		// clipped to the triangle (area 12), not to its envelope (24)
		assertEquals(12, area, 1e-9);
	}

}
