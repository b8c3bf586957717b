/*
 * Encodes a JTS geometry as well-known binary in memory with WKBWriter and writes the bytes to the
 * file in one call, replacing any content it had.
 */
package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKBWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

class GeometrySerializerWKB implements GeometrySerializer {

	@Override
	public void serialize(Geometry geometry, File file) throws IOException {
		Files.write(file.toPath(), new WKBWriter().write(geometry));
	}

}
