/*
 * Checks GeometryChecker's self-intersection report by capturing what check prints for a line
 * string, and that equal Line objects work as one hash key.
 */
package de.evnorel.carbon.geometry.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.io.WKTReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GeometryCheckerTest
{

	@Test
	public void crossingOfSegmentsWithoutCommonEndPointIsPrinted()
			throws Exception
	{
		// neighbouring segments meet at their end points, which does not count
		assertEquals(String.format("intersection at %f %f%n", 5.0, 5.0)
				+ String.format("number of intersections: 1%n"),
				check("LINESTRING (0 0, 10 10, 10 0, 0 10)"));
		// the last segment is vertical
		assertEquals(String.format("intersection at %f %f%n", 5.0, 0.0)
				+ String.format("number of intersections: 1%n"),
				check("LINESTRING (0 0, 10 0, 5 5, 5 -5)"));
	}

	@Test
	public void linesWithTheSameEndPointsAreOneKey()
	{
		Set<Line> lines = new HashSet<Line>();
		lines.add(new Line(0, 0, 1, 1));
		// A separately built but equal Line must be found, so Line needs value-based equals and
		// hashCode.
		assertTrue(lines.contains(new Line(0, 0, 1, 1)));
	}

	private String check(String wkt) throws Exception
	{
		LineString line = (LineString) new WKTReader().read(wkt);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			GeometryChecker.check(line);
		} finally {
			System.setOut(old);
		}
		// Carriage returns are kept because the expected texts use %n.
		return out.toString();
	}

}
