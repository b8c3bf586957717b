/*
 * Parses a polyfile from a stream into one geometry. The first line is skipped, and
 * Polygon.readPolygon is called until it returns null. Each parsed polygon becomes a linear ring,
 * and PolygonHelper assembles the rings into a multipolygon.
 */
package de.evnorel.carbon.geometry.serialization.polyfile;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LinearRing;

import de.evnorel.carbon.geometry.misc.PolygonHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class PolyfileReader
{

	public static Geometry read(InputStream in) throws IOException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(in));

		// first line is the name of the geometry
		br.readLine();

		Set<Polygon> polygons = new HashSet<Polygon>();

		// read polygons
		Polygon p;
		// The same reader is passed every time, so each call continues where the last one stopped.
		while ((p = Polygon.readPolygon(br)) != null) {
			polygons.add(p);
		}

		// construct multipolygon
		Set<LinearRing> rings = new HashSet<LinearRing>();
		for (Polygon polygon : polygons) {
			rings.add(polygon.toLinearRing());
		}
		return PolygonHelper.multipolygonFromRings(rings, true);
	}

}
