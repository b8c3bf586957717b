/*
 * Answers each predicate by calling the JTS method of the same name directly on the wrapped
 * geometry, with no index or preprocessing. It is the plain counterpart to
 * DiscretizingContainmentTester.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

public class DefaultContainmentTester implements ContainmentTester {

	private final Geometry geometry;
	
	public DefaultContainmentTester(Geometry geometry)
	{
		this.geometry = geometry;
	}
	
	@Override
	public boolean covers(Point p) {
		return geometry.covers(p);
	}

	@Override
	public boolean intersects(Geometry g) {
		return geometry.intersects(g);
	}

	@Override
	public boolean disjoint(Geometry g) {
		return geometry.disjoint(g);
	}

	@Override
	public boolean covers(Geometry g) {
		return geometry.covers(g);
	}

}
