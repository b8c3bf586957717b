/*
 * Declares one operation, writing a geometry to a file; GeometrySerializerFactory picks the
 * implementation for each FileFormat.
 */
package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.geom.Geometry;

import java.io.File;
import java.io.IOException;

public interface GeometrySerializer {
	public void serialize(Geometry geometry, File file) throws IOException;
}
