/*
 * Creates a DefaultContainmentTester that passes each query straight to the given geometry.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Geometry;

public class DefaultContainmentTesterFactory implements ContainmentTesterFactory {

	@Override
	public ContainmentTester createContainmentTester(Geometry geometry) {
		return new DefaultContainmentTester(geometry);
	}

}
