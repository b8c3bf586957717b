/*
 * Implements serialization in the polyfile format by opening a FileOutputStream on the target
 * file, which creates or truncates it, and handing that stream to PolyfileWriter.
 */
package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geometry.serialization.polyfile.PolyfileWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class GeometrySerializerPFF implements GeometrySerializer {

	@Override
	public void serialize(Geometry geometry, File file) throws IOException {
		// the file name serves as the name line; the writer closes the stream
		PolyfileWriter.write(new FileOutputStream(file), file.getName(), geometry);
	}

}
