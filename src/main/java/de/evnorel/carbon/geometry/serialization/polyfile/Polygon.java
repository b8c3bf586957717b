/*
 * Parses one polyfile section into coordinate lists and turns them into a JTS ring; readPolygon is
 * called repeatedly on one reader until it returns null.
 */
package de.evnorel.carbon.geometry.serialization.polyfile;

import com.vividsolutions.jts.geom.LinearRing;

import de.evnorel.carbon.geometry.misc.GeometryHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One section of a polyfile: a name line, coordinate lines of "x y", then END.
 */
class Polygon
{

	private List<Double> xs = new ArrayList<Double>();
	private List<Double> ys = new ArrayList<Double>();

	/**
	 * Reads the next section, or returns null at the closing END or at the end of input.
	 */
	static Polygon readPolygon(BufferedReader br) throws IOException
	{
		// The section name is read but not kept, so a leading "!" that marks a hole is lost here.
		String name = br.readLine();
		if (name == null || name.trim().equals("END")) {
			return null;
		}
		Polygon polygon = new Polygon();
		String line;
		while ((line = br.readLine()) != null) {
			line = line.trim();
			if (line.equals("END")) {
				break;
			}
			// Only the first two fields count. A blank line makes parts[0] empty, and parseDouble
			// then throws.
			String[] parts = line.split("\\s+");
			polygon.xs.add(Double.parseDouble(parts[0]));
			polygon.ys.add(Double.parseDouble(parts[1]));
		}
		// Input that ends without END returns the points read so far.
		return polygon;
	}

	LinearRing toLinearRing()
	{
		// sections usually repeat the first point at the end, but need not
		int last = xs.size() - 1;
		boolean closed = xs.get(0).equals(xs.get(last))
				&& ys.get(0).equals(ys.get(last));
		return GeometryHelper.fromCoordinateLists(xs, ys, closed);
	}

}
