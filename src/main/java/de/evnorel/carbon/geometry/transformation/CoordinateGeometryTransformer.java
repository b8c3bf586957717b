/*
 * Builds transformed copies of geometries: GeometryEditor walks the geometry's parts and hands
 * each coordinate array to an operation that maps x and y through the shared
 * CoordinateTransformer.
 */
package de.evnorel.carbon.geometry.transformation;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.util.GeometryEditor;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;

/**
 * Passes every coordinate of a geometry through a CoordinateTransformer, x through getX and y
 * through getY.
 */
public class CoordinateGeometryTransformer
{

	private CoordinateTransformer ct;

	public CoordinateGeometryTransformer(CoordinateTransformer ct)
	{
		this.ct = ct;
	}

	/**
	 * Gives a transformed copy; the input is left unchanged and z values are kept.
	 */
	public Geometry transform(Geometry geometry)
	{
		GeometryEditor editor = new GeometryEditor();
		return editor.edit(geometry, new GeometryEditor.CoordinateOperation() {

			@Override
			public Coordinate[] edit(Coordinate[] coordinates, Geometry geometry)
			{
				// A fresh array of fresh Coordinate objects, so the input geometry's coordinates
				// are never modified.
				Coordinate[] result = new Coordinate[coordinates.length];
				for (int i = 0; i < coordinates.length; i++) {
					Coordinate c = coordinates[i];
					// Each axis is mapped on its own: getX only ever sees x and getY only y.
					result[i] = new Coordinate(ct.getX(c.x), ct.getY(c.y), c.z);
				}
				return result;
			}
		});
	}

}
