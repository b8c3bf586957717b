/*
 * Creates DiscretizingContainmentTester instances with a fixed threshold, or with the tester's own
 * default of 1000 when the factory was built without one.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Geometry;

public class DiscretizingContainmentTesterFactory implements ContainmentTesterFactory {

	/**
	 * False means the one-argument tester constructor is used and threshold is ignored.
	 */
	private boolean thresholdSet;
	private int threshold;
	
	public DiscretizingContainmentTesterFactory()
	{
		this.thresholdSet = false;
	}
	
	public DiscretizingContainmentTesterFactory(int threshold)
	{
		this.thresholdSet = true;
		this.threshold = threshold;
	}
	
	@Override
	public ContainmentTester createContainmentTester(Geometry geometry) {
		if (thresholdSet) {
			return new DiscretizingContainmentTester(geometry, threshold);
		} else {
			return new DiscretizingContainmentTester(geometry);
		}
	}

}
