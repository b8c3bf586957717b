/*
 * Checks that CoordinateGeometryTransformer applies a CoordinateTransformer's getX and getY to
 * every coordinate of both shell and hole. It also checks that the input geometry is left
 * unchanged.
 */
package de.evnorel.carbon.geometry.transformation;

import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;

import org.junit.Test;

public class CoordinateGeometryTransformerTest
{

	@Test
	public void shiftsEveryCoordinateOfACopy() throws Exception
	{
		WKTReader reader = new WKTReader();
		Geometry input = reader.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (4 4, 6 4, 6 6, 4 4))");
		Geometry output = new CoordinateGeometryTransformer(new CoordinateTransformer() {

			@Override
			public double getX(double x)
			{
				return x + 1.5;
			}

			@Override
			public double getY(double y)
			{
				return y - 2;
			}
		}).transform(input);

		// For example, (0, 0) becomes (1.5, -2) and the hole's (6, 6) becomes (7.5, 4).
		// equalsExact also requires the point order to be kept.
		assertTrue(output.equalsExact(reader.read(
				"POLYGON ((1.5 -2, 11.5 -2, 11.5 8, 1.5 8, 1.5 -2), (5.5 2, 7.5 2, 7.5 4, 5.5 2))")));
		// The input is compared after transforming, which shows the result is a copy and not the
		// input changed in place.
		assertTrue(input.equalsExact(reader.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (4 4, 6 4, 6 6, 4 4))")));
	}

}
