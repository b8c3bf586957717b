package de.evnorel.carbon.geometry.serialization.util;

import com.vividsolutions.jts.geom.Geometry;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class GeometrySerializerSHP implements GeometrySerializer {

	final static Logger logger = LoggerFactory.getLogger(GeometrySerializerSHP.class);
	
	@Override
	public void serialize(Geometry geometry, File file) {
		logger.debug("serializer not implemented");
	}
	
}
