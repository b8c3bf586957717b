/*
 * Checks DiscretizingContainmentTester.covers near the hypotenuse of a right triangle, where a
 * test on the bounding box alone would accept both lines.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.io.WKTReader;

import org.junit.Test;

public class DiscretizingContainmentTesterTest
{

	private final WKTReader reader = new WKTReader();

	@Test
	public void coversTestsOnlyTheCellsTheGeometryTouches() throws Exception
	{
		DiscretizingContainmentTester tester = new DiscretizingContainmentTester(
				reader.read("POLYGON ((0 0, 10 0, 0 10, 0 0))"));
		// its box also overlaps cells off the diagonal
		assertTrue(tester.covers(reader.read("LINESTRING (1 4, 4 5.5)")));
		// The end (6, 6.5) has x + y = 12.5, past the hypotenuse x + y = 10, while (4, 5.5) above
		// gives 9.5 and stays inside.
		assertFalse(tester.covers(reader.read("LINESTRING (1 4, 6 6.5)")));
	}

}
