/*
 * Builds a ContainmentTester for one geometry, letting callers choose the testing strategy.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Geometry;

public interface ContainmentTesterFactory {
	
	public ContainmentTester createContainmentTester(Geometry geometry);
	
}
