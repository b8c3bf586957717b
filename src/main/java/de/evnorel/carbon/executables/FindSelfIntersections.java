/*
 * Command-line tool that loads each geometry file given as an argument with PolygonLoader and runs
 * GeometryChecker on those that are LineStrings, printing a notice for any other type. Files are
 * handled in argument order. A file that fails to load ends the program with status 1, so the
 * files after it are skipped.
 */
package de.evnorel.carbon.executables;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;

import de.evnorel.carbon.geometry.misc.GeometryChecker;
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

public class FindSelfIntersections
{

	final static Logger logger = LoggerFactory
			.getLogger(FindSelfIntersections.class);

	private static final String HELP_MESSAGE = "FindSelfIntersections [args] file";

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

		// System.exit does not return, but the compiler cannot see that; this guard keeps line
		// non-null below.
		if (line == null) {
			return;
		}

		String[] list = line.getArgs();

		// At least one file argument is required; without one the usage is printed and the exit
		// status is 1.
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

		for (String filename : filenames) {
			printInfo(filename, verbose);
		}
	}

	private static void printInfo(String filename, boolean verbose)
	{
		Geometry geometry = null;

		try {
			geometry = PolygonLoader.readPolygon(filename);
		} catch (IOException e) {
			System.out.println("unable to load geometry: " + filename);
			System.exit(1);
			// The return after System.exit lets the compiler treat geometry as assigned
			// afterwards.
			return;
		}

		// In JTS a LinearRing is also a LineString, so closed rings are checked too.
		if (geometry instanceof LineString) {
			LineString string = (LineString) geometry;
			GeometryChecker.check(string);
		} else {
			System.out.println("only checking LineString geometries at the moment");
		}
	}

}
