/*
 * Command-line tool that shifts a geometry's coordinates by fixed offsets and writes the result in
 * a chosen format. main reads the format option and the lon and lat offsets, and requires exactly
 * two positional arguments, input then output. It loads the input with PolygonLoader, runs it
 * through a CoordinateGeometryTransformer whose callbacks add the offsets, and hands the result to
 * the serializer for the format. Bad options or argument counts print help or a message and exit
 * with status 1, while load and write failures propagate as IOException from main.
 */
package de.evnorel.carbon.executables;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;
import de.evnorel.carbon.geometry.serialization.util.FileFormat;
import de.evnorel.carbon.geometry.serialization.util.GeometrySerializer;
import de.evnorel.carbon.geometry.serialization.util.GeometrySerializerFactory;
import de.evnorel.carbon.geometry.serialization.util.PolygonLoader;
import de.evnorel.carbon.geometry.transformation.CoordinateGeometryTransformer;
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

public class GeometryShift
{

	final static Logger logger = LoggerFactory.getLogger(GeometryShift.class);

	private static final String HELP_MESSAGE = "GeometryShift [args] <input> <output>";
	private static final String OPTION_FORMAT = "format";
	private static final String OPTION_LON = "lon";
	private static final String OPTION_LAT = "lat";

	public static void main(String[] args) throws IOException
	{
		Options options = new Options();
		OptionHelper.add(options, OPTION_FORMAT, true, false,
				"output format (ser, pff, shp, wkb, wkt)");
		OptionHelper.add(options, OPTION_LON, true, false,
				"amount to shift longitude with");
		OptionHelper.add(options, OPTION_LAT, true, false,
				"amount to shift latitude with");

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

		// Without the format option the output is JSG; the matched values are jsg, pff, shp, wkb
		// and wkt, and any other value exits with status 1.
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

		// Offsets default to 0, which leaves that axis unchanged; a non-numeric value throws
		// NumberFormatException out of main.
		double shiftLon = 0;
		if (line.hasOption(OPTION_LON)) {
			String value = line.getOptionValue(OPTION_LON);
			shiftLon = Double.parseDouble(value);
		}

		double shiftLat = 0;
		if (line.hasOption(OPTION_LAT)) {
			String value = line.getOptionValue(OPTION_LAT);
			shiftLat = Double.parseDouble(value);
		}

		List<String> filenames = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			String filename = list[i];
			filenames.add(filename);
		}

		{
			int nFilenames = filenames.size();
			// The first positional argument is the input file and the second the output file; any
			// other count prints help and exits.
			if (nFilenames != 2) {
				new HelpFormatter().printHelp(HELP_MESSAGE, options);
				System.exit(1);
			}
		}

		String input = filenames.get(0);
		String output = filenames.get(1);

		Geometry inputGeometry = PolygonLoader.readPolygon(input);

		// Final copies so that the anonymous transformer below can capture the offsets.
		final double fShiftLon = shiftLon;
		final double fShiftLat = shiftLat;

		CoordinateGeometryTransformer transformer = new CoordinateGeometryTransformer(
				new CoordinateTransformer() {

					// getX adds the longitude offset, so x 10.0 with -lon 2.5 becomes 12.5; getY
					// does the same with the latitude offset, and a negative offset shifts the
					// other way.
					@Override
					public double getX(double x)
					{
						return x + fShiftLon;
					}

					@Override
					public double getY(double y)
					{
						return y + fShiftLat;
					}
				});
		Geometry outputGeometry = transformer.transform(inputGeometry);

		GeometrySerializer serializer = GeometrySerializerFactory
				.getInstance(format);
		serializer.serialize(outputGeometry, new File(output));
	}

}
