/*
 * Keeps a spatial index of the bounding rectangles of added geometries, each paired with a tester
 * built by the factory, and answers point and geometry queries in two stages. First the index
 * narrows the candidates to testers whose rectangles intersect the query's rectangle, then each
 * candidate's own covers or intersects check decides. Queries return nothing until geometries have
 * been added, and an empty result comes back as an empty set.
 */
package de.evnorel.carbon.geometry.speedup.index;

import com.infomatiq.jsi.Rectangle;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import de.evnorel.carbon.adt.spatial.GenericRTree;
import de.evnorel.carbon.adt.spatial.GenericSpatialIndex;
import de.evnorel.carbon.geometry.misc.GeometryHelper;
import de.evnorel.carbon.geometry.speedup.containment.ContainmentTester;
import de.evnorel.carbon.geometry.speedup.containment.ContainmentTesterFactory;

import java.util.HashSet;
import java.util.Set;

public class ContainmentGeometryTesselation
{
	private GenericSpatialIndex<ContainmentTester> gsi;
	private ContainmentTesterFactory factory;
	
	public ContainmentGeometryTesselation(ContainmentTesterFactory factory)
	{
		this.factory = factory;
		gsi = new GenericRTree<ContainmentTester>(1, 10);
	}
	
	/**
	 * Returns the new tester so callers can key their own data on it, as the map class does;
	 * adding the same geometry twice indexes two entries.
	 */
	public ContainmentTester add(Geometry geom)
	{
		Rectangle rect = GeometryHelper.toRectangle(geom);
		ContainmentTester tester = factory.createContainmentTester(geom);
		gsi.add(rect, tester);
		return tester;
	}
	
	public Set<ContainmentTester> test(Point point)
	{
		Rectangle r = GeometryHelper.toRectangle(point);
		Set<ContainmentTester> intersections = gsi.intersects(r);
		Set<ContainmentTester> containing = new HashSet<ContainmentTester>();
		for (ContainmentTester g : intersections) {
			// A rectangle hit only means the bounding boxes overlap, so a point inside a
			// geometry's box but outside its shape is dropped here.
			if (g.covers(point)) {
				containing.add(g);
			}
		}
		return containing;
	}
	
	public Set<ContainmentTester> testForIntersection(Geometry geometry)
	{
		Rectangle r = GeometryHelper.toRectangle(geometry);
		Set<ContainmentTester> intersections = gsi.intersects(r);
		Set<ContainmentTester> hits = new HashSet<ContainmentTester>();
		for (ContainmentTester g : intersections) {
			// Same filtering as the point query: box overlap first, then the tester's own
			// intersection check against the full geometry.
			if (g.intersects(geometry)) {
				hits.add(g);
			}
		}
		return hits;
	}
}
