/*
 * Serializes JTS polygons to the polyfile text format, going over the top-level parts and, within
 * each polygon, over the shell followed by its holes.
 */
package de.evnorel.carbon.geometry.serialization.polyfile;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
// shadows this package's own Polygon in this file
import com.vividsolutions.jts.geom.Polygon;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class PolyfileWriter
{

	/**
	 * Writes the polygons of the geometry as a polyfile: the name line, then a section a ring,
	 * numbered from 1, holes with a leading "!", END after each section and once more at the end.
	 * The stream is closed afterwards.
	 */
	public static void write(OutputStream out, String name, Geometry geometry)
			throws IOException
	{
		// The writer uses the platform's default charset.
		Writer writer = new OutputStreamWriter(out);
		writer.write(name + "\n");
		int section = 1;
		for (int i = 0; i < geometry.getNumGeometries(); i++) {
			Geometry part = geometry.getGeometryN(i);
			if (!(part instanceof Polygon)) {
				continue;
			}
			Polygon polygon = (Polygon) part;
			for (int k = -1; k < polygon.getNumInteriorRing(); k++) {
				// -1 stands for the shell
				LineString ring = k < 0 ? polygon.getExteriorRing() : polygon
						.getInteriorRingN(k);
				// The section counter runs across all polygons: a MultiPolygon whose first polygon
				// has one hole gives sections 1, !2 and 3.
				writer.write((k < 0 ? "" : "!") + (section++) + "\n");
				for (Coordinate c : ring.getCoordinates()) {
					// The values come from Double.toString, so small numbers can appear in forms
					// such as 1.0E-4. Ring coordinates include the repeated closing point.
					writer.write("\t" + c.x + "\t" + c.y + "\n");
				}
				writer.write("END\n");
			}
		}
		writer.write("END\n");
		writer.close();
	}

}
