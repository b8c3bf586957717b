/*
 * Command-line demo that scatters random points over a 1.0 by 0.4 area, builds a Voronoi diagram
 * from them and renders the cells to a PNG or SVG file. Options are parsed with Commons CLI and
 * fall back to defaults where absent or rejected. Drawing runs in three passes, filled cells, then
 * outlines, then a dot per point, so each layer paints over the previous one. Each generated point
 * is also printed to standard output as "x,y".
 */
package de.evnorel.carbon.geometry.voronoi.test;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerBatik;
import de.evnorel.carbon.geometry.voronoi.VoronoiDiagram;

import java.awt.Color;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

class VoronoiTest
{

	private static final String HELP_MESSAGE = "VoronoiTest [args]";

	private static final String OPTION_OUTPUT = "output";

	private static final String OPTION_WIDTH = "width";

	private static final String OPTION_HEIGHT = "height";

	private static final String OPTION_LINE_WIDTH = "line_width";

	private static final String OPTION_CIRCLE_RADIUS = "circle_radius";

	private static final String OPTION_NPOINTS = "npoints";

	private static final String OPTION_FORMAT = "format";

	private static final String OPTION_SEED = "seed";

	private static final String OPTION_VALUE_PNG = "png";

	private static final String OPTION_VALUE_SVG = "svg";

	private static final int FILE_FORMAT_PNG = 0;

	private static final int FILE_FORMAT_SVG = 1;

	private static final int DEFAULT_FILE_FORMAT = FILE_FORMAT_PNG;

	private static final double DEFAULT_LINE_WIDTH = 5;

	private static final double DEFAULT_CIRCLE_RADIUS = 3;

	private static final int DEFAULT_WIDTH = 1000;

	private static final int DEFAULT_HEIGHT = 400;

	private static final int DEFAULT_NPOINTS = 100;

	/**
	 * ARGB with alpha 0x66, a semi-transparent red fill so overlapping layers stay visible.
	 */
	private static Color colorFill = new Color(0x66ff0000, true);
	private static Color colorLines = new Color(0xff000000, true);
	/**
	 * Zero alpha makes the circle outlines invisible, leaving only their black fill.
	 */
	private static Color colorLinesCircles = new Color(0x00000000, true);
	private static Color colorFillCircles = new Color(0xff000000, true);

	public static void main(String[] args) throws IOException
	{
		Options options = new Options();

		Option optionOutput = new Option(OPTION_OUTPUT, true, "output file");
		Option optionWidth = new Option(OPTION_WIDTH, true, "width");
		Option optionHeight = new Option(OPTION_HEIGHT, true, "height");
		Option optionLineWidth = new Option(OPTION_LINE_WIDTH, true,
				"line width");
		Option optionCircleRadius = new Option(OPTION_CIRCLE_RADIUS, true,
				"circle radius");
		Option optionFormat = new Option(OPTION_FORMAT, true,
				"the file format");
		Option optionNPoints = new Option(OPTION_NPOINTS, true,
				"number of points");
		Option optionSeed = new Option(OPTION_SEED, true,
				"seed to initialize radom number generator");

		optionOutput.setArgName("file");
		optionWidth.setArgName("pixel");
		optionHeight.setArgName("pixel");
		optionLineWidth.setArgName("double");
		optionCircleRadius.setArgName("double");
		optionFormat.setArgName("png,svg");
		optionNPoints.setArgName("int");
		optionSeed.setArgName("int");

		optionOutput.setRequired(true);

		options.addOption(optionOutput);
		options.addOption(optionWidth);
		options.addOption(optionHeight);
		options.addOption(optionLineWidth);
		options.addOption(optionCircleRadius);
		options.addOption(optionFormat);
		options.addOption(optionNPoints);
		options.addOption(optionSeed);

		CommandLine line = null;
		try {
			line = new GnuParser().parse(options, args);
		} catch (ParseException e) {
			System.out.println("unable to parse command line: "
					+ e.getMessage());
			new HelpFormatter().printHelp(HELP_MESSAGE, options);
			System.exit(1);
		}

		// Reached only if parsing failed and exit did not end the process; returning avoids
		// dereferencing a null command line.
		if (line == null) {
			return;
		}

		String fileOutput = line.getOptionValue(OPTION_OUTPUT);

		int width = DEFAULT_WIDTH;
		int height = DEFAULT_HEIGHT;

		// Zero or negative sizes are ignored and the default is kept, e.g. "-width -5" still gives
		// 1000; a non-numeric value throws NumberFormatException out of main.
		if (line.hasOption(OPTION_WIDTH)) {
			String value = line.getOptionValue(OPTION_WIDTH);
			int val = Integer.parseInt(value);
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

		// Line width and circle radius are taken as given, with no range check, so zero or
		// negative values pass through to the drawer.
		if (line.hasOption(OPTION_LINE_WIDTH)) {
			String value = line.getOptionValue(OPTION_LINE_WIDTH);
			double val = Double.parseDouble(value);
			lineWidth = val;
		}

		double circleRadius = DEFAULT_CIRCLE_RADIUS;

		if (line.hasOption(OPTION_CIRCLE_RADIUS)) {
			String value = line.getOptionValue(OPTION_CIRCLE_RADIUS);
			double val = Double.parseDouble(value);
			circleRadius = val;
		}

		int fileFormat = DEFAULT_FILE_FORMAT;
		if (line.hasOption(OPTION_FORMAT)) {
			String value = line.getOptionValue(OPTION_FORMAT);
			// Matching is case-sensitive, so "PNG" is reported as unknown and ends the program.
			if (value.equals(OPTION_VALUE_PNG)) {
				fileFormat = FILE_FORMAT_PNG;
			} else if (value.equals(OPTION_VALUE_SVG)) {
				fileFormat = FILE_FORMAT_SVG;
			} else {
				System.err.println("unknown file format: " + value);
				System.exit(1);
			}
		}

		int npoints = DEFAULT_NPOINTS;
		if (line.hasOption(OPTION_NPOINTS)) {
			String value = line.getOptionValue(OPTION_NPOINTS);
			int val = Integer.parseInt(value);
			if (val > 0) {
				npoints = val;
			}
		}

		// Without a seed, Random picks its own seed and each run differs; with one, the same seed
		// and point count reproduce the same points.
		boolean haveSeed = line.hasOption(OPTION_SEED);
		int seed = 0;
		if (haveSeed) {
			String value = line.getOptionValue(OPTION_SEED);
			seed = Integer.parseInt(value);
		}

		VoronoiDiagram<Integer> voronoi = new VoronoiDiagram<Integer>(-2, -2,
				2, -2, 0, 4);

		Map<Integer, Double> xs = new HashMap<Integer, Double>();
		Map<Integer, Double> ys = new HashMap<Integer, Double>();

		// Both axes use the larger image side as scale. With the defaults 1000 by 400 the scale is
		// 1000, so x in [0,1) maps to [0,1000) and y in [0,0.4) to [0,400), exactly filling the
		// image. With 500 by 500 the points only cover the top 500 by 200.
		int scale = width > height ? width : height;

		Random r = new Random();

		if (haveSeed) {
			r.setSeed(seed);
		}

		for (int i = 0; i < npoints; i++) {
			// The sampling area is fixed at 1.0 by 0.4 whatever width and height are given,
			// matching the 2.5 to 1 ratio of the default size.
			double x = r.nextDouble() * 1.0;
			double y = r.nextDouble() * 0.4;
			System.out.println(Double.toString(x) + "," + Double.toString(y));
			voronoi.put(i, x, y);
			// Coordinates are kept by index so the circle pass can look up point i without
			// querying the diagram.
			xs.put(i, x);
			ys.put(i, y);
		}

		Map<Integer, Geometry> polygons = voronoi.getPolygons();
		Collection<Geometry> geometries = polygons.values();

		CoordinateTransformer ct = new CoordinateTransformer() {
			@Override
			public double getY(double y)
			{
				return y * scale;
			}

			@Override
			public double getX(double x)
			{
				return x * scale;
			}
		};

		// Any format other than PNG can only be SVG here, since unknown format values already
		// ended the program.
		PolygonDrawer pd = fileFormat == FILE_FORMAT_PNG ? new PolygonDrawerAwt(
				ct, fileOutput, width, height, true) : new PolygonDrawerBatik(
				ct, fileOutput, width, height);
		pd.setLineWidth(lineWidth);

		pd.setColorBackground(colorFill);

		// First pass fills each cell with the background colour set just above; outlines come
		// afterwards so the fill does not cover them.
		for (Geometry g : geometries) {
			pd.drawGeometry(g, true);
		}

		// Second pass draws cell borders in opaque black over the fills.
		pd.setColorForeground(colorLines);
		for (Geometry g : geometries) {
			pd.drawGeometry(g, false);
		}

		pd.setColorForeground(colorLinesCircles);
		pd.setColorBackground(colorFillCircles);
		// Keys 0 to npoints-1 are all present because the generation loop used the same range, so
		// the unboxing below never meets null.
		for (int i = 0; i < npoints; i++) {
			double x = xs.get(i);
			double y = ys.get(i);
			pd.drawCircle(x, y, circleRadius, true);
		}

		// Closing the drawer comes last, after all three passes.
		pd.close();
	}

}
