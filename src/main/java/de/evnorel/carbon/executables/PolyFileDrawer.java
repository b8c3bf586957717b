/*
 * Command-line tool that renders one or more geometry files into a PNG or SVG image. main takes
 * the view box from an explicit bbox, else from the envelope of a bounding-region file, else from
 * the combined envelope of the loaded inputs, and builds a MapImage of the requested pixel size
 * over it. It then picks an AWT or Batik PolygonDrawer, optionally wraps it in a simplifying
 * container, and draws every loaded input with the chosen colours in one or two passes. Finally it
 * optionally strokes the bounding region and closes the drawer.
 */
package de.evnorel.carbon.executables;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geo.BBox;
import de.evnorel.carbon.geo.BBoxString;
import de.evnorel.carbon.geo.draw.MapImage;
import de.evnorel.carbon.geometry.drawing.PolygonDrawer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerBatik;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerSimplifyContainer;
import de.evnorel.carbon.geometry.misc.GeometryUtil;
import de.evnorel.carbon.geometry.serialization.util.PolygonLoader;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolyFileDrawer
{

	final static Logger logger = LoggerFactory.getLogger(PolyFileDrawer.class);

	private static final String HELP_MESSAGE = "PolyFileDrawer [args] [file1, file2, ..., fileN]";

	private static final String OPTION_OUTPUT = "output";
	private static final String OPTION_BBOX = "bbox";
	private static final String OPTION_BREGION = "bregion";
	private static final String OPTION_DRAW_BREGION = "stroke_bregion";
	private static final String OPTION_WIDTH = "width";
	private static final String OPTION_HEIGHT = "height";
	private static final String OPTION_LINE_WIDTH = "line_width";
	private static final String OPTION_LINE_WIDTH_BOUNDARY = "line_width_boundary";
	private static final String OPTION_FORMAT = "format";
	private static final String OPTION_SIMPLIFY = "simplify";
	private static final String OPTION_TOLERANCE = "tolerance";
	private static final String OPTION_ANTIALIASE = "antialiase";
	private static final String OPTION_TWOPASS = "twopass";
	private static final String OPTION_FILLCOLOR = "fillcolor";
	private static final String OPTION_LINECOLOR = "linecolor";

	private static final String OPTION_VALUE_PNG = "png";
	private static final String OPTION_VALUE_SVG = "svg";

	private static final int FILE_FORMAT_PNG = 0;
	private static final int FILE_FORMAT_SVG = 1;

	private static final int DEFAULT_FILE_FORMAT = FILE_FORMAT_PNG;
	private static final double DEFAULT_LINE_WIDTH = 5.0;
	private static final int DEFAULT_WIDTH = 1000;
	private static final int DEFAULT_HEIGHT = 1000;
	private static final double DEFAULT_TOLERANCE = 0.0;
	private static final boolean DEFAULT_ANTIALIASE = false;

	/**
	 * Colours are ARGB with alpha in the top byte: the fill is red at alpha 0x4D, so it is
	 * translucent, and the line colour is black at alpha 0xDD.
	 */
	private static final Color DEFAULT_BACKGROUND = new Color(0x4DFF0000, true);
	private static final Color DEFAULT_FOREGROUND = new Color(0xDD000000, true);

	public static void main(String[] args) throws IOException
	{
		Options options = new Options();

		Option optionOutput = new Option(OPTION_OUTPUT, true, "output file");
		Option optionBbox = new Option(OPTION_BBOX, true, "bounding box");
		Option optionBRegion = new Option(OPTION_BREGION, true, "bounding region");
		Option optionDrawBRegion = new Option(OPTION_DRAW_BREGION, false, "stroke the bounding region");
		Option optionWidth = new Option(OPTION_WIDTH, true, "width");
		Option optionHeight = new Option(OPTION_HEIGHT, true, "height");
		Option optionLineWidth = new Option(OPTION_LINE_WIDTH, true,
				"line width");
		Option optionLineWidthBoundary = new Option(
				OPTION_LINE_WIDTH_BOUNDARY, true, "line width of boundary");
		Option optionFormat = new Option(OPTION_FORMAT, true, "the file format");
		Option optionSimplify = new Option(OPTION_SIMPLIFY, false,
				"use simplification");
		Option optionTolerance = new Option(OPTION_TOLERANCE, true,
				"distance tolerance to use in simplification");
		Option optionAntialiase = new Option(OPTION_ANTIALIASE, true,
				"whether to use antialiase in drawing");
		Option optionTwoPass = new Option(OPTION_TWOPASS, false,
				"use this flag to draw first filling, then lines");
		Option optionFillColor = new Option(OPTION_FILLCOLOR, true,
				"the colour to use for filling regions");
		Option optionLineColor = new Option(OPTION_LINECOLOR, true,
				"the colour to use for stroking regions");

		optionOutput.setArgName("file");
		optionBbox.setArgName("lon1,lat1,lon2,lat2");
		optionBRegion.setArgName("file");
		optionWidth.setArgName("pixel");
		optionHeight.setArgName("pixel");
		optionLineWidth.setArgName("double");
		optionFormat.setArgName(OPTION_VALUE_PNG + "," + OPTION_VALUE_SVG);
		optionTolerance.setArgName("double");
		optionAntialiase.setArgName("true" + "," + "false");
		optionFillColor.setArgName("color with alpha (0xAARRGGBB)");
		optionLineColor.setArgName("color with alpha (0xAARRGGBB)");

		// A missing output option makes parse throw ParseException, which prints help and exits
		// with status 1.
		optionOutput.setRequired(true);

		options.addOption(optionOutput);
		options.addOption(optionBbox);
		options.addOption(optionBRegion);
		options.addOption(optionDrawBRegion);
		options.addOption(optionWidth);
		options.addOption(optionHeight);
		options.addOption(optionLineWidth);
		options.addOption(optionLineWidthBoundary);
		options.addOption(optionFormat);
		options.addOption(optionSimplify);
		options.addOption(optionTolerance);
		options.addOption(optionAntialiase);
		options.addOption(optionTwoPass);
		options.addOption(optionFillColor);
		options.addOption(optionLineColor);

		CommandLine line = null;
		try {
			line = new GnuParser().parse(options, args);
		} catch (ParseException e) {
			System.out.println("unable to parse command line: "
					+ e.getMessage());
			new HelpFormatter().printHelp(HELP_MESSAGE, options);
			System.exit(1);
		}

		// Help printed
		if (line == null) {
			return;
		}

		String[] list = line.getArgs();
		if (list.length == 0) {
			new HelpFormatter().printHelp(HELP_MESSAGE, options);
			System.exit(1);
		}

		String fileOutput = line.getOptionValue(OPTION_OUTPUT);
		// The view box is chosen in this order: an explicit bbox wins, then the bounding region's
		// envelope, and otherwise the envelope of the loaded inputs further down.
		boolean haveBBox = line.hasOption(OPTION_BBOX);
		boolean haveBRegion = line.hasOption(OPTION_BREGION);

		BBox bbox = null;
		if (haveBBox) {
			String bboxString = line.getOptionValue(OPTION_BBOX);
			BBoxString b = BBoxString.parse(bboxString);
			bbox = b.toBbox();
			logger.debug("setting bbox from command line");
		}

		Geometry boundingRegion = null;
		if (haveBRegion) {
			String regionFile = line.getOptionValue(OPTION_BREGION);
			// An IOException here propagates out of main, unlike an unreadable input file, which
			// is only skipped.
			boundingRegion = PolygonLoader.readPolygon(regionFile);

			if (!haveBBox) {
				logger.debug("setting bbox from bounding region");
				bbox = new BBox(boundingRegion.getEnvelopeInternal());
			}
		}

		int width = DEFAULT_WIDTH;
		int height = DEFAULT_HEIGHT;

		if (line.hasOption(OPTION_WIDTH)) {
			String value = line.getOptionValue(OPTION_WIDTH);
			int val = Integer.parseInt(value);
			// Non-positive sizes are ignored, so "-width 0" keeps 1000; a non-integer value throws
			// NumberFormatException.
			if (val > 0) {
				width = val;
			}
		}
		if (line.hasOption(OPTION_HEIGHT)) {
			String value = line.getOptionValue(OPTION_HEIGHT);
			int val = Integer.parseInt(value);
			if (val > 0) {
				height = val;
			}
		}

		double lineWidth = DEFAULT_LINE_WIDTH;
		if (line.hasOption(OPTION_LINE_WIDTH)) {
			String value = line.getOptionValue(OPTION_LINE_WIDTH);
			double val = Double.parseDouble(value);
			lineWidth = val;
		}

		// Defaults to the same 5.0 as the input line width, but it is applied only when the
		// bounding region is stroked at the end.
		double lineWidthBoundary = DEFAULT_LINE_WIDTH;
		if (line.hasOption(OPTION_LINE_WIDTH_BOUNDARY)) {
			String value = line.getOptionValue(OPTION_LINE_WIDTH_BOUNDARY);
			double val = Double.parseDouble(value);
			lineWidthBoundary = val;
		}

		int fileFormat = DEFAULT_FILE_FORMAT;
		if (line.hasOption(OPTION_FORMAT)) {
			String value = line.getOptionValue(OPTION_FORMAT);
			if (value.equals(OPTION_VALUE_PNG)) {
				fileFormat = FILE_FORMAT_PNG;
			} else if (value.equals(OPTION_VALUE_SVG)) {
				fileFormat = FILE_FORMAT_SVG;
			} else {
				logger.error("unknown file format: " + value);
				System.exit(1);
			}
		}

		boolean strokeBoundingRegion = line.hasOption(OPTION_DRAW_BREGION);
		boolean simplify = line.hasOption(OPTION_SIMPLIFY);
		double tolerance = DEFAULT_TOLERANCE;
		if (line.hasOption(OPTION_TOLERANCE)) {
			String value = line.getOptionValue(OPTION_TOLERANCE);
			tolerance = Double.parseDouble(value);
		}
		boolean antialiase = DEFAULT_ANTIALIASE;
		if (line.hasOption(OPTION_ANTIALIASE)) {
			String value = line.getOptionValue(OPTION_ANTIALIASE);
			// Boolean.parseBoolean yields true only for "true" in any case; any other value turns
			// antialiasing off.
			antialiase = Boolean.parseBoolean(value);
		}

		boolean twopass = line.hasOption(OPTION_TWOPASS);

		Color background = DEFAULT_BACKGROUND;
		Color foreground = DEFAULT_FOREGROUND;

		if (line.hasOption(OPTION_FILLCOLOR)) {
			String value = line.getOptionValue(OPTION_FILLCOLOR);
			// Decoded as a long because values such as 0xFF000000 exceed Integer.MAX_VALUE; the
			// int cast keeps the low 32 bits, so that value becomes a negative int whose top byte
			// 0xFF is a fully opaque alpha.
			background = new Color((int) (long) Long.decode(value), true);
		}
		if (line.hasOption(OPTION_LINECOLOR)) {
			String value = line.getOptionValue(OPTION_LINECOLOR);
			foreground = new Color((int) (long) Long.decode(value), true);
		}

		for (String file : list) {
			logger.info("file: " + file);
		}

		List<String> filenames = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			String filename = list[i];
			filenames.add(filename);
		}

		List<Geometry> geometries = new ArrayList<Geometry>();

		// Unreadable input files are logged at debug level and skipped, so drawing goes on with
		// the rest and the fitted bbox covers only what was loaded.
		for (String filename : filenames) {
			try {
				Geometry geometry = PolygonLoader.readPolygon(filename);
				geometries.add(geometry);
				logger.debug("loaded geometry: " + filename);
			} catch (IOException e) {
				logger.debug("unable to load geometry: " + filename);
			}
		}

		if (!haveBBox && !haveBRegion) {
			logger.debug("calculating bbox from input files");

			// Only in this case does the bbox depend on the inputs; with bbox or bregion given,
			// geometries outside that box are drawn off the visible area.
			bbox = new BBox(GeometryUtil.getEnvelope(geometries));
		}

		logger.debug("bounding box is: " + bbox);

		MapImage mapImage = new MapImage(bbox, width, height);

		// PNG uses the AWT drawer, which takes the antialias flag; SVG uses the Batik drawer,
		// which is not given it.
		PolygonDrawer pd = fileFormat == FILE_FORMAT_PNG ? new PolygonDrawerAwt(
				mapImage, fileOutput, width, height, antialiase)
				: new PolygonDrawerBatik(mapImage, fileOutput, width, height);

		// The wrapper receives the tolerance, which defaults to 0.0 unless the tolerance option is
		// set; without the simplify flag the tolerance option has no effect.
		if (simplify) {
			pd = new PolygonDrawerSimplifyContainer(pd, tolerance);
		}

		pd.setLineWidth(lineWidth);

		int i = 0;
		// Two passes: fill everything with a foreground of alpha 0, so no outlines show, then
		// stroke every geometry, so that no later fill covers an earlier outline.
		if (twopass) {
			pd.setColorBackground(background);
			pd.setColorForeground(new Color(0, true));

			for (Geometry g : geometries) {
				logger.debug("drawn: " + (i++));
				pd.drawGeometry(g, true);
			}

			i = 0;
			pd.setColorForeground(foreground);

			for (Geometry g : geometries) {
				logger.debug("stroked: " + (i++));
				pd.drawGeometry(g, false);
			}
		} else {
			// A single pass fills and strokes each geometry in turn, so a later fill can overlap
			// outlines already drawn.
			pd.setColorBackground(background);
			pd.setColorForeground(foreground);

			for (Geometry g : geometries) {
				logger.debug("drawn: " + (i++));
				pd.drawGeometry(g, true);
			}
		}

		// Switches to the boundary width and resets the line colour before the optional
		// bounding-region stroke.
		pd.setLineWidth(lineWidthBoundary);
		pd.setColorForeground(foreground);
		// "stroke_bregion" has no effect without "bregion", since boundingRegion stays null.
		if (strokeBoundingRegion && boundingRegion != null) {
			logger.debug("stroking");
			pd.drawGeometry(boundingRegion, false);
		}

		// The drawer was given fileOutput at construction, and close is its last call; nothing is
		// drawn after it.
		pd.close();
	}

}
