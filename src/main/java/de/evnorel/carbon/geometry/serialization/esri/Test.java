/*
 * Command-line tool that reads a shapefile through EsriIO and draws it into a 1000 by 1000 image
 * covering longitude -180 to 180 and latitude -83 to 83. Each geometry is drawn four times, as
 * fill, outline, centroid dot and bounding envelope.
 */
package de.evnorel.carbon.geometry.serialization.esri;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import de.evnorel.carbon.geo.draw.MapImage;
import de.evnorel.carbon.geometry.drawing.PolygonDrawer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

public class Test
{

	public static void main(String[] args) throws IOException
	{
		// Two arguments are required, the input .shp and the output image path; otherwise the tool
		// exits with status 1.
		if (args.length != 2) {
			System.out.println("usage: Test <input.shp> <output.png>");
			System.exit(1);
		}
		String input = args[0];
		String output = args[1];
		double lon1 = -180;
		double lon2 = 180;
		double lat1 = -83;
		double lat2 = 83;
		int width = 1000;
		int height = 1000;

		MapImage mapImage = new MapImage(lon1, lat1, lon2, lat2, width, height);
		PolygonDrawer pd = new PolygonDrawerAwt(mapImage, output, width, height);
		// These starting colours are replaced before anything is drawn.
		pd.setColorForeground(new Color(0, 0, 0, 0));
		pd.setColorBackground(new Color(0, 0, 0, 64));

		System.out.println("reading shapefile");
		List<Geometry> shapes = EsriIO.readShapefile(input);

		System.out.println("drawing...");
		// Layers are drawn in order (fills, outlines, centroids, envelopes), so each paints over
		// the last. Fills in light grey.
		pd.setColorBackground(new Color(0xDDDDDD));
		for (Geometry geometry : shapes) {
			// Passing true draws a filled shape, which here uses the background colour just set.
			pd.drawGeometry(geometry, true);
		}
		// outlines in dark grey
		pd.setColorForeground(new Color(0x666666));
		for (Geometry geometry : shapes) {
			pd.drawGeometry(geometry, false);
		}
		// Centroid dots are drawn in black.
		pd.setColorForeground(new Color(0));
		for (Geometry geometry : shapes) {
			Point centroid = geometry.getCentroid();
			// Geometries that yield no centroid get no dot.
			if (centroid != null) {
				pd.drawCircle(centroid.getX(), centroid.getY(), 2, true);
			}
		}
		// envelopes in light red
		pd.setColorForeground(new Color(0xFF9999));
		for (Geometry geometry : shapes) {
			Geometry envelope = geometry.getEnvelope();
			pd.drawGeometry(envelope, false);
		}

		// Closing comes after all four layers have been drawn.
		pd.close();
	}

}
