/*
 * Reads a geometry from the input file, logs the sorted areas of its members at 20 evenly spaced
 * percentile positions, and writes it to the output file without any member whose area is at most
 * 0.0001. main parses the required input and output options with Commons CLI and reads through
 * PolygonSerializer. It feeds the sorted list from histogram into printHistogram, then passes the
 * same geometry, cast to MultiPolygon, to eliminateSmallPolygons.
 */
package de.evnorel.carbon.executables;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import de.evnorel.carbon.geometry.misc.GeometryCollectionIterator;
import de.evnorel.carbon.geometry.serialization.jsg.PolygonSerializer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PolygonCleaner
{

	final static Logger logger = LoggerFactory.getLogger(PolygonCleaner.class);

	public static void main(String[] args) throws IOException
	{
		// Create command line options
		Options options = new Options();

		Option optionInput = new Option("input", true, "Input file");
		Option optionOutput = new Option("output", true, "Output file");

		// Both options are required, so parse throws ParseException when either is missing and the
		// program exits with status 1.
		optionInput.setRequired(true);
		optionOutput.setRequired(true);

		options.addOption(optionInput);
		options.addOption(optionOutput);

		// Now try to parse the command line arguments
		CommandLineParser clp = new GnuParser();
		CommandLine line = null;
		try {
			line = clp.parse(options, args);
		} catch (ParseException e) {
			System.err.println("Parsing command line failed: "
					+ e.getMessage());
			System.exit(1);
		}

		if (line == null) {
			return;
		}

		String input = line.getOptionValue("input");
		String output = line.getOptionValue("output");

		logger.debug("input is: " + input);
		logger.debug("output is: " + output);

		Geometry geom = PolygonSerializer
				.read(new FileInputStream(input));
		List<Double> histogram = histogram(geom);
		printHistogram(histogram, 20);
		logger.debug("...");
		for (double d : histogram) {
			logger.debug(d + "");
		}

		// The input must be a MultiPolygon; a member with area exactly 0.0001 is dropped as well,
		// since only strictly larger areas are kept.
		Geometry elim = eliminateSmallPolygons((MultiPolygon) geom, 0.0001);
		PolygonSerializer.write(output, elim);
	}

	/**
	 * Eliminate small polygons with an area not larger than threshold from the
	 * multipolygon mp.
	 * 
	 * @param mp
	 * @param threshold
	 * @return
	 */
	public static Geometry eliminateSmallPolygons(MultiPolygon mp,
			double threshold)
	{
		List<Polygon> in = new ArrayList<>();

		for (Geometry g : new GeometryCollectionIterator(mp)) {
			if (g.getArea() > threshold) {
				in.add((Polygon) g);
			}
		}

		Polygon[] polygons = in.toArray(new Polygon[] {});
		// Built with the source's own factory so the result shares its precision model and SRID;
		// if no member passes, the result is an empty MultiPolygon.
		return mp.getFactory().createMultiPolygon(polygons);
	}

	/***
	 * Create a histogram of sizes of the geometries contained in geom.
	 * 
	 * @param geom
	 * @return
	 */
	public static List<Double> histogram(Geometry geom)
	{
		if (!(geom instanceof GeometryCollection)) {
			logger.debug("no collection");
		}
		List<Double> values = new ArrayList<>();
		GeometryCollection gc = (GeometryCollection) geom;
		for (Geometry g : new GeometryCollectionIterator(gc)) {
			double area = g.getArea();
			values.add(area);
		}

		// Ascending order lets printHistogram read a percentile straight from an index.
		Collections.sort(values);

		return values;
	}

	public static void printHistogram(List<Double> histogram, int percentiles)
	{
		double len = histogram.size();
		double step = 1.0 / percentiles;
		logger.debug("Histogram size: " + histogram.size());
		for (int i = 1; i <= percentiles; i++) {
			double pos = i * step;
			// Index of the last value within the first pos share of the list: with 100 areas and
			// 20 percentiles, i = 1 gives pos 0.05 and ipos = round(5) - 1 = 4.
			int ipos = (int) Math.round(pos * len) - 1;
			// With fewer values than percentiles, some positions round to index -1 and are
			// skipped, e.g. 5 areas give round(0.25) - 1 = -1 for i = 1; an empty list skips them
			// all.
			if (ipos < 0) {
				continue;
			}
			double val = histogram.get(ipos);
			logger.debug(String.format("%f <= %f", pos, val));
		}
	}

}
