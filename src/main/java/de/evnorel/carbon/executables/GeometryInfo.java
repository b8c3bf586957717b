/*
 * Command-line tool that loads one geometry file, taken from the arguments, and prints its type.
 * With the verbose flag it prints type and precision model and descends into collections, printing
 * a point count for each non-collection part.
 */
package de.evnorel.carbon.executables;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;

import de.evnorel.carbon.geometry.serialization.util.PolygonLoader;
import de.evnorel.utilities.apache.commons.cli.OptionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeometryInfo
{

	final static Logger logger = LoggerFactory.getLogger(GeometryInfo.class);

	private static final String HELP_MESSAGE = "GeometryInfo [args] file";

	private static final String OPTION_VERBOSE = "verbose";

	public static void main(String[] args)
	{
		Options options = new Options();

		OptionHelper.add(options, OPTION_VERBOSE, false, false,
				"whether to display more information");

		CommandLine line = null;

		// Parsing command line
		try {
			CommandLineParser parser = new GnuParser();
			line = parser.parse(options, args);
		} catch (ParseException e) {
			System.out.println("unable to parse command line: "
					+ e.getMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp(HELP_MESSAGE, options);
			System.exit(1);
		}

		if (line == null) {
			return;
		}

		String[] list = line.getArgs();

		// Without a file argument the usage is printed and the program exits with status 1, so
		// filenames.get(0) below always has an element.
		if (list.length == 0) {
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp(HELP_MESSAGE, options);
			System.exit(1);
		}

		boolean verbose = line.hasOption(OPTION_VERBOSE);

		List<String> filenames = new ArrayList<>();

		for (int i = 0; i < list.length; i++) {
			String filename = list[i];
			filenames.add(filename);
		}

		// Only the first file is examined
		String filename = filenames.get(0);
		printInfo(filename, verbose);
	}

	private static void printInfo(String filename, boolean verbose)
	{
		Geometry geometry = null;

		try {
			geometry = PolygonLoader.readPolygon(filename);
		} catch (IOException e) {
			System.out.println("unable to load geometry: " + filename);
			System.exit(1);
			// A load failure ends the program with status 1; the return only satisfies the
			// compiler's assignment check on geometry.
			return;
		}

		if (verbose) {
			printDetails(geometry);
		} else {
			System.out.println("Geometry type: " + geometry.getGeometryType());
		}
	}

	private static void printDetails(Geometry geometry)
	{
		System.out.println("Geometry type: " + geometry.getGeometryType());
		System.out.println("Precision model: " + geometry.getPrecisionModel());

		// Multi-geometries in JTS extend GeometryCollection. A MultiPolygon of two polygons
		// therefore prints its own type and precision model, then, for each polygon, its type,
		// precision model and point count.
		if (geometry instanceof GeometryCollection) {
			GeometryCollection collection = (GeometryCollection) geometry;
			for (int i = 0; i < collection.getNumGeometries(); i++) {
				Geometry child = collection.getGeometryN(i);
				printDetails(child);
			}
		} else {
			// Point counts are printed only for non-collection geometries; a collection prints no
			// count of its own.
			int numPoints = geometry.getNumPoints();
			System.out.println("number of points: " + numPoints);
		}
	}

}
