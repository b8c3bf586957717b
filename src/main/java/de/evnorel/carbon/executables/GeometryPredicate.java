/*
 * Command-line tool that loads two geometry files and prints whether the first intersects or
 * contains the second, as chosen by the operation option. main parses the options with the
 * GNU-style parser and maps the operation string to one of two int codes. It then checks that
 * exactly two positional file arguments were given, loads each with PolygonLoader and applies the
 * matching JTS predicate. Every usage or load error prints a message and exits with status 1;
 * success prints "result: true" or "result: false".
 */
package de.evnorel.carbon.executables;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geometry.serialization.util.PolygonLoader;
import de.evnorel.utilities.apache.commons.cli.OptionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeometryPredicate
{

	final static Logger logger = LoggerFactory.getLogger(GeometryPredicate.class);

	private static final String HELP_MESSAGE = "GeometryPredicate [args] geom1 geom2";
	private static final String OPTION_OPERATION = "operation";

	/**
	 * Internal codes for the operation option; main maps "intersects" and "contains" onto them and
	 * switches on them after loading.
	 */
	private static final int OP_INTERSECTS = 0;
	private static final int OP_CONTAINS = 1;

	public static void main(String[] args)
	{
		Options options = new Options();
		OptionHelper.add(options, OPTION_OPERATION, true, true,
				"operation (contains, intersects)");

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

		String operation = line.getOptionValue(OPTION_OPERATION);
		int op = -1;
		if (operation.equals("contains")) {
			op = OP_CONTAINS;
		} else if (operation.equals("intersects")) {
			op = OP_INTERSECTS;
		} else {
			System.out.println("unknown operation");
			System.exit(1);
		}

		List<String> filenames = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			String filename = list[i];
			filenames.add(filename);
		}
		{
			// Min and max are both 2, so exactly two files are accepted; a max of -1 would turn
			// off the upper check below.
			int minArguments = 2;
			int maxArguments = 2;

			int nFilenames = filenames.size();
			if (nFilenames < minArguments) {
				System.out.println("please specify at least " + minArguments
						+ " file arguments");
				System.exit(1);
			}
			if (maxArguments != -1 && nFilenames > maxArguments) {
				System.out.println("please specify at most " + maxArguments
						+ " file arguments");
				System.exit(1);
			}

		}

		for (String filename : filenames) {
			logger.debug("input file: " + filename);
		}

		List<Geometry> geometries = new ArrayList<Geometry>();

		// Files load in argument order and any IOException exits, so reaching the lookups below
		// means indexes 0 and 1 both exist.
		for (String filename : filenames) {
			try {
				Geometry geometry = PolygonLoader.readPolygon(filename);
				geometries.add(geometry);
			} catch (IOException e) {
				System.out.println("unable to load geometry: " + filename);
				System.exit(1);
			}
		}

		// Order matters for contains: "a b" asks whether a contains b, which can be true while "b
		// a" is false; intersects gives the same answer either way.
		Geometry g0 = geometries.get(0);
		Geometry g1 = geometries.get(1);

		boolean value = false;

		switch (op) {
		case OP_INTERSECTS:
			value = g0.intersects(g1);
			break;
		case OP_CONTAINS:
			value = g0.contains(g1);
			break;
		}

		System.out.println("result: " + value);
	}

}
