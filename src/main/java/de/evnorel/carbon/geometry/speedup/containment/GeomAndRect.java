/*
 * Pairs the geometry of an R-tree entry with the polygon whose area it answers for: an interior
 * cell, or the envelope of a border piece.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Geometry;

class GeomAndRect {

	Geometry geom;
	Geometry rect;

	GeomAndRect(Geometry geom, Geometry rect)
	{
		this.geom = geom;
		this.rect = rect;
	}

}
