/*
 * Attaches a value to each added geometry by keying a hash map on the tester that the tesselation
 * returns, then maps query results from testers back to those values. Results are sets, so two
 * matching geometries with equal values yield one entry.
 */
package de.evnorel.carbon.geometry.speedup.index;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import de.evnorel.carbon.geometry.speedup.containment.ContainmentTester;
import de.evnorel.carbon.geometry.speedup.containment.ContainmentTesterFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("javadoc")
public class ContainmentGeometryTesselationMap<T>
{

	ContainmentGeometryTesselation gt;
	/**
	 * Filled only through add, so every tester a query returns has an entry here.
	 */
	Map<ContainmentTester, T> geometryToThing = new HashMap<ContainmentTester, T>();

	public ContainmentGeometryTesselationMap(ContainmentTesterFactory factory)
	{
		gt = new ContainmentGeometryTesselation(factory);
	}

	public void add(Geometry geom, T thing)
	{
		ContainmentTester tester = gt.add(geom);
		geometryToThing.put(tester, thing);
	}

	public Set<T> test(Point point)
	{
		Set<ContainmentTester> test = gt.test(point);
		Set<T> testSet = new HashSet<T>();
		for (ContainmentTester g : test) {
			// A null value stored with add ends up as a null element, which HashSet accepts.
			testSet.add(geometryToThing.get(g));
		}
		return testSet;
	}

	public Set<T> testForIntersections(Geometry geometry)
	{
		Set<ContainmentTester> test = gt.testForIntersection(geometry);
		Set<T> testSet = new HashSet<T>();
		for (ContainmentTester g : test) {
			testSet.add(geometryToThing.get(g));
		}
		return testSet;
	}

	/**
	 * Live view of the map's values, one per added geometry, so unlike the query sets it keeps
	 * equal values separately.
	 */
	public Collection<T> values()
	{
		return geometryToThing.values();
	}

}
