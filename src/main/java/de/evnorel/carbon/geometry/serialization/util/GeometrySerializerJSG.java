/*
 * Implements serialization by passing the target file's path and the geometry on to
 * PolygonSerializer.write, whose IOExceptions reach the caller.
 */
package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geometry.serialization.jsg.PolygonSerializer;

import java.io.File;
import java.io.IOException;

class GeometrySerializerJSG implements GeometrySerializer {

	@Override
	public void serialize(Geometry geometry, File file) throws IOException {
		PolygonSerializer.write(file.getPath(), geometry);
	}

}
