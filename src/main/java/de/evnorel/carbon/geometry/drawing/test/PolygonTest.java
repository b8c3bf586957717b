/*
 * Builds a closed triangle as a JTS polygon, tests whether the point (1, 1) lies inside it and
 * prints the result. It then draws the polygon through a transformer that rounds each coordinate
 * to the nearest whole number.
 */
package de.evnorel.carbon.geometry.drawing.test;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.CoordinateSequenceFactory;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;

import java.io.IOException;

public class PolygonTest
{

	public static void main(String[] args) throws IOException
	{
		GeometryFactory factory = new GeometryFactory();
		CoordinateSequenceFactory csf = factory
				.getCoordinateSequenceFactory();
		// Four points with two ordinates each: the fourth repeats the first, because a LinearRing
		// must be closed.
		CoordinateSequence points = csf.create(4, 2);
		points.setOrdinate(0, 0, 56.);
		points.setOrdinate(0, 1, 83.);
		points.setOrdinate(1, 0, 18.);
		points.setOrdinate(1, 1, 70.);
		points.setOrdinate(2, 0, 50.);
		points.setOrdinate(2, 1, 6.);
		points.setOrdinate(3, 0, 56.);
		points.setOrdinate(3, 1, 83.);
		LinearRing shell = new LinearRing(points, factory);
		LinearRing[] holes = null;

		// A null hole array gives a polygon with no interior rings.
		Polygon p = new Polygon(shell, holes, factory);

		CoordinateSequence pc = csf.create(1, 2);
		pc.setOrdinate(0, 0, 1.0);
		pc.setOrdinate(0, 1, 1.0);
		Point point = new Point(pc, factory);

		// The smallest x in the shell is 18, so a point at x = 1 lies outside it and false is
		// printed.
		boolean contains = p.contains(point);

		System.out.println(contains);

		PolygonDrawerAwt pd = new PolygonDrawerAwt(new CoordinateTransformer() {

			@Override
			public double getY(double y)
			{
				return Math.round(y);
			}

			@Override
			public double getX(double x)
			{
				return Math.round(x);
			}
		}, "/tmp/foo.png", 100, 100);
		pd.drawGeometry(p, true);
		// Called only after drawing, so the drawer is finished before main returns.
		pd.close();
	}

}
