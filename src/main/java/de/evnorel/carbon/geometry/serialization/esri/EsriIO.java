/*
 * Reads an ESRI shapefile and turns its polygon records (shape type 5) into JTS MultiPolygons.
 * readShapefile reads records in sequence, logs the header and each bounding box at debug level,
 * and passes each record to convert. It keeps only non-null results and closes the file in a
 * finally block, even if a read or conversion throws. convert keeps only closed parts, widens
 * their float coordinates to double and hands the collected rings to PolygonHelper to assemble
 * into one MultiPolygon.
 */
package de.evnorel.carbon.geometry.serialization.esri;

import com.bbn.openmap.layer.shape.ESRIBoundingBox;
import com.bbn.openmap.layer.shape.ESRIPoly;
import com.bbn.openmap.layer.shape.ESRIPoly.ESRIFloatPoly;
import com.bbn.openmap.layer.shape.ESRIPolygonRecord;
import com.bbn.openmap.layer.shape.ESRIRecord;
import com.bbn.openmap.layer.shape.ShapeFile;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;

import de.evnorel.carbon.geometry.misc.GeometryHelper;
import de.evnorel.carbon.geometry.misc.PolygonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EsriIO
{

	final static Logger logger = LoggerFactory.getLogger(EsriIO.class);

	public static List<Geometry> readShapefile(String filename)
			throws IOException
	{
		ShapeFile shapeFile = new ShapeFile(filename);
		long length = shapeFile.getFileLength();
		int version = shapeFile.getFileVersion();
		logger.debug(String.format("version: %d", version));
		logger.debug(String.format("length: %d", length));
		List<Geometry> result = new ArrayList<Geometry>();
		try {
			// getNextRecord returns null after the last record, which is the only way out of this
			// loop.
			while (true) {
				ESRIRecord record = shapeFile.getNextRecord();
				if (record == null) {
					break;
				}
				ESRIBoundingBox bbox = record.getBoundingBox();
				logger.debug(String.format("%f,%f %f,%f", bbox.min.x, bbox.min.y,
						bbox.max.x, bbox.max.y));
				Geometry geometry = convert(record);
				// Records of any type other than 5 convert to null and are left out, so the list
				// can be shorter than the record count.
				if (geometry != null) {
					result.add(geometry);
				}
			}
		} finally {
			shapeFile.close();
		}
		return result;
	}

	public static Geometry convert(ESRIRecord record)
	{
		int type = record.getShapeType();
		if (type == 5) {
			Set<LinearRing> rings = new HashSet<LinearRing>();
			ESRIPolygonRecord pr = (ESRIPolygonRecord) record;
			for (ESRIPoly esriPoly : pr.polygons) {
				int nPoints = esriPoly.nPoints;
				ESRIFloatPoly poly = (ESRIFloatPoly) esriPoly;
				// A part counts as a ring only if its first and last points are exactly equal as
				// floats; any other part is dropped without notice.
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
					rings.add(ring);
				}
			}
			// The rings go in as an unordered set, so PolygonHelper gets no part order from the
			// file.
			MultiPolygon mp = PolygonHelper.multipolygonFromRings(rings, false);
			logger.debug("#geometries: " + mp.getNumGeometries());
			return mp;
		}
		return null;
	}

}
