/*
 * Writes the polygons of a geometry as a shapefile main file of polygon shapes. It first sums the
 * exact byte size of the header and every record, then allocates one buffer. It fills the 100-byte
 * header with the overall envelope and appends one record per polygon, with its rings as parts.
 * The buffer goes to the file in one call.
 */
package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.util.PolygonExtracter;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class GeometrySerializerSHP implements GeometrySerializer {

	final static Logger logger = LoggerFactory.getLogger(GeometrySerializerSHP.class);
	
	/**
	 * Writes only the .shp: a polygon record (shape type 5) a polygon, its shell and holes the
	 * parts.
	 */
	@Override
	public void serialize(Geometry geometry, File file) throws IOException {
		@SuppressWarnings("unchecked")
		List<Polygon> polygons = PolygonExtracter.getPolygons(geometry);
		// record header 8 bytes, content 44 bytes plus 4 a part and 16 a point
		int size = 100;
		// Example: a square with no holes has one part and five points, since the ring repeats its
		// first point, so its record takes 52 + 4 + 80 = 136 bytes and the file 236.
		for (Polygon polygon : polygons) {
			size += 52 + 4 * (polygon.getNumInteriorRing() + 1) + 16
					* polygon.getNumPoints();
		}
		ByteBuffer buffer = ByteBuffer.allocate(size);
		// file code and length in words big-endian, the rest little-endian
		buffer.putInt(9994).putInt(24, size / 2).position(28);
		buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(5);
		putBox(buffer, geometry.getEnvelopeInternal());
		// Bytes 68 to 99, the Z and M ranges, stay zero.
		buffer.position(100);
		int number = 1;
		for (Polygon polygon : polygons) {
			LineString[] rings = new LineString[polygon.getNumInteriorRing() + 1];
			rings[0] = polygon.getExteriorRing();
			for (int i = 1; i < rings.length; i++) {
				rings[i] = polygon.getInteriorRingN(i - 1);
			}
			int nPoints = polygon.getNumPoints();
			// Record numbers start at 1; content length counts 16-bit words, so the square's 128
			// content bytes give 64.
			buffer.order(ByteOrder.BIG_ENDIAN).putInt(number++).putInt(
					(44 + 4 * rings.length + 16 * nPoints) / 2);
			buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(5);
			putBox(buffer, polygon.getEnvelopeInternal());
			buffer.putInt(rings.length).putInt(nPoints);
			// Part starts are cumulative point counts: a five-point shell followed by a four-point
			// hole gives 0 and 5.
			int start = 0;
			for (LineString ring : rings) {
				buffer.putInt(start);
				start += ring.getNumPoints();
			}
			for (int i = 0; i < rings.length; i++) {
				Coordinate[] coordinates = rings[i].getCoordinates();
				// shells clockwise, holes counter-clockwise
				boolean reverse = CGAlgorithms.isCCW(coordinates) == (i == 0);
				int n = coordinates.length;
				for (int j = 0; j < n; j++) {
					Coordinate c = coordinates[reverse ? n - 1 - j : j];
					buffer.putDouble(c.x).putDouble(c.y);
				}
			}
		}
		Files.write(file.toPath(), buffer.array());
	}
	
	private static void putBox(ByteBuffer buffer, Envelope envelope) {
		buffer.putDouble(envelope.getMinX()).putDouble(envelope.getMinY());
		buffer.putDouble(envelope.getMaxX()).putDouble(envelope.getMaxY());
	}
	
}
