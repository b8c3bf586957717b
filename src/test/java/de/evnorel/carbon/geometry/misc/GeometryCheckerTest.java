package de.evnorel.carbon.geometry.misc;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.io.WKTReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GeometryCheckerTest
{

	@Test
	public void crossingOfSegmentsWithoutCommonEndPointIsPrinted()
			throws Exception
	{
		// neighbouring segments meet at their end points, which does not count
		LineString bowtie = (LineString) new WKTReader()
				.read("LINESTRING (0 0, 10 10, 10 0, 0 10)");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			GeometryChecker.check(bowtie);
		} finally {
			System.setOut(old);
		}
		assertEquals(String.format("intersection at %f %f%n", 5.0, 5.0)
				+ String.format("number of intersections: 1%n"),
				out.toString());
	}

}
