/*
 * Checks GeometryUtil's union variants and its ring repair. Squares are built from a WKT template,
 * and results are compared with equalsTopo, so vertex order and extra collinear points do not
 * matter.
 */
package de.evnorel.carbon.geometry.misc;

import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.WKTReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GeometryUtilTest
{

	private final WKTReader reader = new WKTReader();

	@Test
	public void unionsOfOverlappingSquaresGiveTheirUnion() throws Exception
	{
		// a chain of three overlapping squares and one apart
		List<Geometry> squares = new ArrayList<Geometry>();
		// Squares at 0..2, 1.5..3.5 and 3..5 overlap into one strip 0..5, while the one at 10..12
		// stays apart, giving two parts.
		for (double x : new double[] { 0, 1.5, 3, 10 }) {
			// %s prints each double with a decimal point, such as 1.5 or 2.0, which WKTReader
			// accepts.
			squares.add(reader.read(String.format(
					"POLYGON ((%s 0, %s 0, %s 2, %s 2, %s 0))", x, x + 2,
					x + 2, x, x)));
		}
		Geometry expected = reader
				.read("MULTIPOLYGON (((0 0, 5 0, 5 2, 0 2, 0 0)), ((10 0, 12 0, 12 2, 10 2, 10 0)))");
		assertTrue(GeometryUtil.union(squares).equalsTopo(expected));
		assertTrue(GeometryUtil.unionNetwork(squares).equalsTopo(expected));
		assertTrue(GeometryUtil.unionIntelligent(squares, 1).equalsTopo(
				expected));
	}

	@Test
	public void repairRegroupsRingsByNesting() throws Exception
	{
		// the island in the hole becomes a polygon of its own
		Geometry repaired = GeometryUtil.repair(reader
				.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 8 2, 8 8, 2 8, 2 2), (4 4, 6 4, 6 6, 4 6, 4 4))"));
		assertTrue(repaired.equalsTopo(reader
				.read("MULTIPOLYGON (((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 8 2, 8 8, 2 8, 2 2)), ((4 4, 6 4, 6 6, 4 6, 4 4)))")));
		// shell and hole swapped: one polygon, unpacked
		repaired = GeometryUtil.repair(reader
				.read("POLYGON ((2 2, 8 2, 8 8, 2 8, 2 2), (0 0, 10 0, 10 10, 0 10, 0 0))"));
		assertTrue(repaired instanceof Polygon);
		assertTrue(repaired.equalsTopo(reader
				.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 8 2, 8 8, 2 8, 2 2))")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void repairRefusesAMultiPolygon() throws Exception
	{
		// A multipolygon input is rejected with IllegalArgumentException.
		GeometryUtil.repair(reader
				.read("MULTIPOLYGON (((0 0, 1 0, 1 1, 0 1, 0 0)), ((2 2, 3 2, 3 3, 2 3, 2 2)))"));
	}

}
