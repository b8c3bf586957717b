/*
 * Command-line tool that draws how DiscretizingContainmentTester divides a geometry. It loads the
 * input geometry and builds the tester with the given threshold. It paints the geometry in
 * translucent white with a black foreground, then fills the tester's interior cells green and its
 * border pieces red. Finally it draws every cell and piece again in black and writes the image to
 * the output file.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geo.BBox;
import de.evnorel.carbon.geo.draw.MapImage;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;
import de.evnorel.carbon.geometry.serialization.util.PolygonLoader;
import de.evnorel.utilities.apache.commons.cli.OptionHelper;

import java.awt.Color;
import java.awt.RenderingHints;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestDrawTesselation
{

	final static Logger logger = LoggerFactory.getLogger(TestDrawTesselation.class);

	private static final String OPTION_INPUT = "input";
	private static final String OPTION_OUTPUT = "output";
	private static final String OPTION_THRESHOLD = "threshold";

	public static void main(String[] args)
	{
		// handle command line
		Options options = new Options();
		OptionHelper.add(options, OPTION_INPUT, true, true, "file", "geometry input");
		OptionHelper.add(options, OPTION_OUTPUT, true, true, "file", "image output");
		// Threshold is optional; the tester stops splitting a cell once its area is at most the
		// bounding-box area divided by this value.
		OptionHelper.add(options, OPTION_THRESHOLD, true, false, "integer", "1/threshold is used as a limit for creating the tesselation");
		CommandLine line = null;
		try {
			line = (new GnuParser()).parse(options, args);
		} catch (ParseException e) {
			System.out.println("unable to parse command line: " + e.getMessage());
			System.exit(1);
		}
		if (line == null) { return; }

		// process command line
		String pathInput = line.getOptionValue(OPTION_INPUT);
		String pathOutput = line.getOptionValue(OPTION_OUTPUT);
		// Example: with 100 and a bounding-box area of 10, the limit is 0.1, reached after seven
		// halvings at about 0.078.
		int threshold = 100;
		// process threshold option
		if (line.hasOption(OPTION_THRESHOLD)) {
			String optionThreshold = line.getOptionValue(OPTION_THRESHOLD);
			try {
				threshold = Integer.parseInt(optionThreshold);
			} catch (NumberFormatException e) {
				// An unparsable value is logged and the default is kept.
				logger.error("unable to parse step value: " + e.getMessage());
			}
		}

		Geometry geometry = null;
		try {
			geometry = PolygonLoader.readPolygon(pathInput);
		} catch (IOException e) {
			logger.error("unable to read geometry: " + e.getMessage());
			System.exit(1);
		}
		// Guards the null initial value; after a read error System.exit has already ended the
		// program.
		if (geometry == null) { return; }
		
		// create tesselation
		DiscretizingContainmentTester tester = new DiscretizingContainmentTester(geometry, threshold);
		
		// draw
		int width = 2000;
		int height = 2000;
		// Alpha 0 makes this colour fully transparent; the others use alpha 0xaa, about two thirds
		// opaque.
		Color none = new Color(0, true);
		Color black = new Color(0xaa000000, true);
		Color white = new Color(0xaaffffff, true);
		Color red = new Color(0xaaff0000, true);
		Color green = new Color(0xaa00ff00, true);
		
		Envelope envelope = geometry.getEnvelopeInternal();
		BBox bbox = new BBox(envelope);
		MapImage mapImage = new MapImage(bbox, width, height);
		
		PolygonDrawerAwt pd = new PolygonDrawerAwt(mapImage, pathOutput, width, height);
		pd.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		pd.setColorForeground(black);
		pd.setLineWidth(2.5);
		pd.setColorBackground(white);
		pd.drawGeometry(geometry, true);
		
		// draw polygon
		pd.setColorForeground(none);
		pd.setColorBackground(green);
		// Interior holds the rectangles of cells the geometry covers completely. Border holds the
		// geometry cut to each undecided cell, or the whole geometry where that cut threw.
		for (Geometry part : tester.interior) {
			pd.drawGeometry(part, true);
		}
		pd.setColorBackground(red);
		for (Geometry part : tester.border) {
			pd.drawGeometry(part, true);
		}
		
		// draw outline
		pd.setColorForeground(black);
		// Runs after both fill passes, so no later fill paints over it.
		for (Geometry part : tester.interior) {
			pd.drawGeometry(part, false);
		}
		for (Geometry part : tester.border) {
			pd.drawGeometry(part, false);
		}
		
		// close output
		try {
			// A close failure is logged and exits with status 1.
			pd.close();
		} catch (IOException e) {
			logger.error("unable to close output image: " + e.getMessage());
			System.exit(1);
		}
	}

}
