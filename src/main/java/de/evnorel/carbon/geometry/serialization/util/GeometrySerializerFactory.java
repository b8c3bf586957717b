/*
 * Maps a FileFormat to a GeometrySerializer for that format, creating a fresh instance on every
 * call.
 */
package de.evnorel.carbon.geometry.serialization.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeometrySerializerFactory {

	@SuppressWarnings("unused")
	final static Logger logger = LoggerFactory.getLogger(GeometrySerializerFactory.class);
	
	public static GeometrySerializer getInstance(FileFormat format) {
		switch (format) {
			case JSG:
				return new GeometrySerializerJSG();
			case PFF:
				return new GeometrySerializerPFF();
			case WKB:
				return new GeometrySerializerWKB();
			case WKT:
				return new GeometrySerializerWKT();
			case SHP:
				return new GeometrySerializerSHP();
			// GEOJSON has no case and ends here with null; a null format throws
			// NullPointerException at the switch.
			default:
				return null;
		}
	}

}
