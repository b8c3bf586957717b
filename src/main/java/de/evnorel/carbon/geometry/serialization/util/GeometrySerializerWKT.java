/*
 * Writes a JTS geometry to a file as well-known text, streaming WKTWriter output through a
 * FileWriter.
 */
package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

class GeometrySerializerWKT implements GeometrySerializer {

	@Override
	public void serialize(Geometry geometry, File file) throws IOException {
		// try-with-resources closes the writer, flushing its buffer, even when writing throws.
		try (Writer writer = new FileWriter(file)) {
			new WKTWriter().write(geometry, writer);
		}
	}

}
