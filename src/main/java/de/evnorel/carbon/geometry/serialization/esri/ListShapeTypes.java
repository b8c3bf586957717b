/*
 * Command-line diagnostic that walks every record of a shapefile and prints what it finds. It
 * prints the file header first. For each record that is not a polygon (type 5), it prints the
 * bounding box and shape type. For each polygon record, it prints the number of parts, and prints
 * "not one" when that number is not exactly one. convert repeats the ring extraction from
 * EsriIO.convert but always returns null, so main calls it only for the printing it does.
 */
package de.evnorel.carbon.geometry.serialization.esri;

import com.bbn.openmap.layer.shape.ESRIBoundingBox;
import com.bbn.openmap.layer.shape.ESRIPoly;
import com.bbn.openmap.layer.shape.ESRIPoly.ESRIFloatPoly;
import com.bbn.openmap.layer.shape.ESRIPolygonRecord;
import com.bbn.openmap.layer.shape.ESRIRecord;
import com.bbn.openmap.layer.shape.ShapeFile;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LinearRing;

import de.evnorel.carbon.geometry.misc.GeometryHelper;
import de.evnorel.carbon.geometry.misc.PolygonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListShapeTypes
{

	public static void main(String[] args) throws IOException
	{
		// Exactly one argument, the .shp path, is required; otherwise the tool prints usage and
		// exits with status 1.
		if (args.length != 1) {
			System.out.println("usage: ListShapeTypes <input.shp>");
			System.exit(1);
		}
		String input = args[0];
		System.out.println("reading shapefile");
		ShapeFile shapeFile = new ShapeFile(input);
		long length = shapeFile.getFileLength();
		int version = shapeFile.getFileVersion();
		System.out.println(String.format("version: %d", version));
		System.out.println(String.format("length: %d", length));
		while (true) {
			ESRIRecord record = shapeFile.getNextRecord();
			if (record == null) {
				break;
			}
			ESRIBoundingBox bbox = record.getBoundingBox();
			int type = record.getShapeType();
			// Polygon records print nothing here; their part count comes from convert below.
			if (type != 5) {
				System.out.println(String.format("%f,%f %f,%f", bbox.min.x,
						bbox.min.y, bbox.max.x, bbox.max.y));
				System.out.println("Shape type: " + type);
			}
			convert(record);
		}
	}

	public static Geometry convert(ESRIRecord record)
	{
		int type = record.getShapeType();
		// Non-polygon records skip all of this and reach the final return null.
		if (type == 5) {
			Set<LinearRing> rings = new HashSet<LinearRing>();
			ESRIPolygonRecord pr = (ESRIPolygonRecord) record;
			ESRIPoly[] polygons = pr.polygons;
			System.out.println(polygons.length);
			if (polygons.length != 1) {
				System.out.println("not one");
			}
			for (ESRIPoly esriPoly : polygons) {
				int nPoints = esriPoly.nPoints;
				ESRIFloatPoly poly = (ESRIFloatPoly) esriPoly;
				// This uses the same closed-ring test as EsriIO: a part is kept only when its
				// first and last points match exactly.
				boolean isRing = poly.getX(0) == poly.getX(nPoints - 1)
						&& poly.getY(0) == poly.getY(nPoints - 1);
				if (isRing) {
					List<Double> lons = new ArrayList<Double>(nPoints);
					List<Double> lats = new ArrayList<Double>(nPoints);
					for (int i = 0; i < nPoints; i++) {
						float x = poly.getX(i);
						float y = poly.getY(i);
						lons.add((double) x);
						lats.add((double) y);
					}
					LinearRing ring = GeometryHelper.fromCoordinateLists(lons,
							lats, true);
					Coordinate[] coordinates = ring.getCoordinates();
					CGAlgorithms.isCCW(coordinates);
					rings.add(ring);
				}
			}
			PolygonHelper.multipolygonFromRings(rings, false);
		}
		return null;
	}

}
