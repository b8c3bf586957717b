/*
 * Command-line tool that loads a geometry, passes it through the unspike routine of the util
 * package and writes the result in a chosen format. main reads the format option and requires
 * exactly two positional arguments, input then output. It loads the input with PolygonLoader and
 * serializes the unspiked geometry with the serializer for that format. Usage errors exit with
 * status 1; load and write failures propagate as IOException from main.
 */
package de.evnorel.carbon.executables;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geometry.serialization.util.FileFormat;
import de.evnorel.carbon.geometry.serialization.util.GeometrySerializer;
import de.evnorel.carbon.geometry.serialization.util.GeometrySerializerFactory;
import de.evnorel.carbon.geometry.serialization.util.PolygonLoader;
import de.evnorel.utilities.apache.commons.cli.OptionHelper;

import java.io.File;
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

public class GeometrySpike
{

	final static Logger logger = LoggerFactory.getLogger(GeometrySpike.class);

	private static final String HELP_MESSAGE = "GeometrySpike [args] <input> <output>";
	private static final String OPTION_FORMAT = "format";

	public static void main(String[] args) throws IOException
	{
		Options options = new Options();
		OptionHelper.add(options, OPTION_FORMAT, true, false,
				"output format (ser, pff, shp, wkb, wkt)");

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

		// JSG is the default; jsg, pff, shp, wkb and wkt are matched, and any other value exits
		// with status 1.
		FileFormat format = FileFormat.JSG;
		if (line.hasOption(OPTION_FORMAT)) {
			String value = line.getOptionValue(OPTION_FORMAT);
			if (value.equals("jsg")) {
				format = FileFormat.JSG;
			} else if (value.equals("pff")) {
				format = FileFormat.PFF;
			} else if (value.equals("shp")) {
				format = FileFormat.SHP;
			} else if (value.equals("wkb")) {
				format = FileFormat.WKB;
			} else if (value.equals("wkt")) {
				format = FileFormat.WKT;
			} else {
				System.out.println("format not supported");
				System.exit(1);
			}
		}

		List<String> filenames = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			String filename = list[i];
			filenames.add(filename);
		}

		int nFilenames = filenames.size();
		// The first positional argument is read as the input and the second as the output; any
		// other count prints help and exits.
		if (nFilenames != 2) {
			new HelpFormatter().printHelp(HELP_MESSAGE, options);
			System.exit(1);
		}

		String input = filenames.get(0);
		String output = filenames.get(1);

		Geometry inputGeometry = PolygonLoader.readPolygon(input);

		// Fully qualified because this executable shares the simple name GeometrySpike with the
		// util class.
		Geometry outputGeometry = de.evnorel.carbon.util.GeometrySpike
				.unspike(inputGeometry);

		// A null result ends the run with status 0 and writes no output file, so the only signs of
		// it are the missing file and the debug log line.
		if (outputGeometry == null) {
			logger.debug("resulting geometry is null");
			System.exit(0);
		}

		GeometrySerializer serializer = GeometrySerializerFactory
				.getInstance(format);
		serializer.serialize(outputGeometry, new File(output));
	}

}
