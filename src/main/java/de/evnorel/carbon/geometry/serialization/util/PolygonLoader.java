/*
 * Loads a geometry from a file, picking the reader from the text after the last dot of the
 * filename. JSG and PFF files are read from an input stream, WKB from all the file's bytes at
 * once, WKT through a character reader, and shapefiles by gathering every record's parts into one
 * multipolygon. Parse errors from the readers are rethrown as IOException with the cause kept, so
 * callers deal with one exception type.
 */
package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.geometry.serialization.esri.EsriIO;
import de.evnorel.carbon.geometry.serialization.jsg.PolygonSerializer;
import de.evnorel.carbon.geometry.serialization.polyfile.PolyfileReader;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PolygonLoader
{

	/**
	 * Reads a geometry in the format the file's extension names. An unknown extension, a missing
	 * file and a file that does not parse give an IOException.
	 */
	public static Geometry readPolygon(String filename) throws IOException
	{
		// Only the last extension counts, so "x.wkt.wkb" is read as WKB; a name with no dot leaves
		// format null.
		int dot = filename.lastIndexOf('.');
		FileFormat format = dot < 0 ? null : FileFormat.fromExtension(filename
				.substring(dot + 1));
		if (format == null) {
			throw new IOException("unknown file format: " + filename);
		}
		try {
			switch (format) {
			case JSG:
				try (InputStream in = new FileInputStream(filename)) {
					return PolygonSerializer.read(in);
				}
			case PFF:
				try (InputStream in = new FileInputStream(filename)) {
					return PolyfileReader.read(in);
				}
			case WKB:
				return new WKBReader().read(Files.readAllBytes(Paths
						.get(filename)));
			case WKT:
				try (Reader reader = new FileReader(filename)) {
					return new WKTReader().read(reader);
				}
			case SHP:
				return readShapefile(filename);
			// Reached for formats that FileFormat has but this switch does not read.
			default:
				throw new IOException("file format not supported: " + format);
			}
		} catch (ParseException | NumberFormatException e) {
			throw new IOException("unable to parse " + filename, e);
		}
	}

	/**
	 * All polygons of all records as one multipolygon.
	 */
	private static Geometry readShapefile(String filename) throws IOException
	{
		List<Polygon> polygons = new ArrayList<Polygon>();
		for (Geometry record : EsriIO.readShapefile(filename)) {
			for (int i = 0; i < record.getNumGeometries(); i++) {
				// Every part of every record must be a Polygon; a part of another type makes this
				// cast throw ClassCastException, which is not rewrapped.
				polygons.add((Polygon) record.getGeometryN(i));
			}
		}
		// A shapefile with no records gives an empty multipolygon rather than null.
		return new GeometryFactory().createMultiPolygon(polygons
				.toArray(new Polygon[polygons.size()]));
	}

}
