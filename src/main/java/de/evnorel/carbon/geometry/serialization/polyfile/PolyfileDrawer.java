/*
 * Command-line tool that loads a boundary geometry and renders it into a 3000 by 3000 image. It
 * first parses the input as a polyfile. If that throws, returns null or yields an empty geometry,
 * it reopens the file and reads it as serialized Java geometry. The geometry's envelope then sets
 * the image extent for the drawer.
 */
package de.evnorel.carbon.geometry.serialization.polyfile;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geo.draw.MapImage;
import de.evnorel.carbon.geometry.drawing.PolygonDrawer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;
import de.evnorel.carbon.geometry.serialization.jsg.PolygonSerializer;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class PolyfileDrawer
{

	/** Draw a polyfile to an image. */
	public static void main(String[] args) throws IOException
	{
		Options options = new Options();
		Option optionInput = new Option("input", true, "Input boundary file");
		Option optionOutput = new Option("output", true, "Output image");
		optionInput.setRequired(true);
		optionOutput.setRequired(true);
		options.addOption(optionInput);
		options.addOption(optionOutput);

		// read arguments
		CommandLineParser clp = new GnuParser();
		CommandLine line = null;
		try {
			line = clp.parse(options, args);
		} catch (ParseException e) {
			System.err.println("Parsing command line failed: " + e.getMessage());
			System.exit(1);
		}
		// Guards the null initial value; after a parse failure System.exit has already ended the
		// program.
		if (line == null) { return; }

		// get arguments
		String infile = line.getOptionValue("input");
		String outfile = line.getOptionValue("output");

		// load the polyfile
		Geometry geom = null;
		// try polyfile

		try (FileInputStream in = new FileInputStream(infile)) {
			// Any exception from the polyfile parser, including a read error, is dropped so the
			// serialized format can be tried next.
			geom = PolyfileReader.read(in);
		} catch (Exception e) {
			// if that didn't work out...
		}
		// try jsg, also when no polyfile section was found
		if (geom == null || geom.isEmpty()) {
			// PolygonSerializer.read closes this stream itself; a file in neither format gives
			// null here or throws an IOException out of main.
			geom = PolygonSerializer.read(new FileInputStream(infile));
		}
		if (geom == null) {
			System.out.println("unable to load...");
			return;
		} else {
			System.out.println("loaded");
		}

		// get the bounding box of the geometry
		Envelope envelope = geom.getEnvelopeInternal();
		// x is taken as longitude and y as latitude, both spanning the geometry's envelope.
		double lon1 = envelope.getMinX();
		double lon2 = envelope.getMaxX();
		double lat1 = envelope.getMinY();
		double lat2 = envelope.getMaxY();
		System.out.println(String.format("computed bounding box is: %f,%f to %f,%f", lon1, lat1, lon2, lat2));

		// draw
		int width = 3000;
		int height = 3000;
		MapImage mapImage = new MapImage(lon1, lat1, lon2, lat2, width, height);
		PolygonDrawer pd = new PolygonDrawerAwt(mapImage, outfile, width, height);
		// Fill colour is red at 40 percent opacity.
		pd.setColorBackground(new Color(1.0f, 0.0f, 0.0f, 0.4f));
		pd.drawGeometry(geom, true);
		pd.close();
	}

}
