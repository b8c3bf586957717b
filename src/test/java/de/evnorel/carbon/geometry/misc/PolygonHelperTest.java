/*
 * Tests PolygonHelper.multipolygonFromRings, which builds a MultiPolygon from an unordered set of
 * LinearRings. With true, holes and shells follow nesting depth. With false, they follow ring
 * orientation. rings() parses each coordinate list into a HashSet, so the helper gets no order to
 * rely on. summary() reduces the result to a sorted string, so the order of polygons in the
 * MultiPolygon does not matter either.
 */
package de.evnorel.carbon.geometry.misc;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.WKTReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PolygonHelperTest
{

	// counter-clockwise
	private static final String SHELL = "0 0, 10 0, 10 10, 0 10, 0 0";
	/**
	 * HOLE lies inside SHELL, ISLAND inside HOLE and APART outside all of them, giving nesting
	 * depths 0, 1, 2 and 0.
	 */
	private static final String HOLE = "2 2, 8 2, 8 8, 2 8, 2 2";
	private static final String ISLAND = "4 4, 6 4, 6 6, 4 6, 4 4";
	private static final String APART = "20 0, 21 0, 21 1, 20 1, 20 0";

	@Test
	public void nestingMakesRingsAtOddDepthHolesOfTheRingAroundThem()
			throws Exception
	{
		// orientation plays no part: all rings run counter-clockwise
		MultiPolygon mp = PolygonHelper.multipolygonFromRings(
				rings(SHELL, HOLE, ISLAND, APART), true);
		// SHELL less HOLE is 100 - 36 = 64 with one hole; ISLAND at depth 2 becomes a shell again
		// (4), and APART stays a shell (1).
		assertEquals("[1.0/0, 4.0/0, 64.0/1]", summary(mp));
	}

	@Test
	public void orientationMakesClockwiseRingsShellsAndTheOthersHolesOfTheSmallestShell()
			throws Exception
	{
		String big = "-10 -10, -10 30, 30 30, 30 -10, -10 -10";
		String shell = "0 0, 0 10, 10 10, 10 0, 0 0";
		String island = "4 4, 4 6, 6 6, 6 4, 4 4";
		// the counter-clockwise square apart lies in no shell and is dropped
		MultiPolygon mp = PolygonHelper.multipolygonFromRings(
				rings(big, shell, HOLE, island, "40 0, 41 0, 41 1, 40 1, 40 0"),
				false);
		// big is 40 x 40 = 1600 and gets no hole. HOLE goes to the 10 x 10 shell, the smallest one
		// around it, leaving 100 - 36 = 64. The clockwise shell is not made a hole of big.
		assertEquals("[1600.0/0, 4.0/0, 64.0/1]", summary(mp));
	}

	private Set<LinearRing> rings(String... rings) throws Exception
	{
		Set<LinearRing> set = new HashSet<LinearRing>();
		for (String ring : rings) {
			// Each string must already repeat its first point, since a LinearRing has to be
			// closed.
			set.add((LinearRing) new WKTReader().read("LINEARRING (" + ring
					+ ")"));
		}
		return set;
	}

	// "area/number of holes" a polygon, sorted
	private String summary(MultiPolygon mp)
	{
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < mp.getNumGeometries(); i++) {
			Polygon p = (Polygon) mp.getGeometryN(i);
			list.add(p.getArea() + "/" + p.getNumInteriorRing());
		}
		// The sort compares strings, not numbers: "64.0/1" sorts after "4.0/0" because '6' follows
		// '4', and an area of 100 would sort first.
		Collections.sort(list);
		return list.toString();
	}

}
