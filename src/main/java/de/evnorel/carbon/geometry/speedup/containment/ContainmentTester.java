/*
 * Declares point and geometry predicates against a geometry fixed when an implementation is
 * created, so callers can swap a direct JTS test for an indexed one.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

public interface ContainmentTester {
	
	public boolean covers(Point p);
	
	public boolean intersects(Geometry g);
	
	public boolean disjoint(Geometry g);
	
	public boolean covers(Geometry g);

}
