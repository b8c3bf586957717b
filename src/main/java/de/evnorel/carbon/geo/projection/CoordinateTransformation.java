/*
 * Converts JTS coordinates between WGS84 longitude/latitude and Mercator tile space by calling
 * EarthMath with a world size of 1. As a GeometryEditor.CoordinateOperation, it is handed each
 * coordinate array of a geometry and returns a new array of transformed points. The Type chosen at
 * construction fixes the direction.
 */
package de.evnorel.carbon.geo.projection;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.util.GeometryEditor;

import de.evnorel.carbon.geo.EarthMath;

public class CoordinateTransformation extends GeometryEditor.CoordinateOperation
{

	public static enum Type
	{
		WGS84_TO_MERCATOR,
		MERCATOR_TO_WGS_84;
	}

	private final Type type;

	public CoordinateTransformation(Type type)
	{
		this.type = type;
	}

	@Override
	public Coordinate[] edit(Coordinate[] coordinates, Geometry geometry)
	{
		// Builds a new array of the same length, so the input array is not modified.
		int n = coordinates.length;
		Coordinate[] result = new Coordinate[n];

		for (int i = 0; i < n; i++) {
			result[i] = transform(coordinates[i]);
		}

		return result;
	}

	public Coordinate transform(Coordinate coordinate)
	{
		// The new Coordinate only gets x and y, so any z of the input is not carried over.
		Coordinate result = new Coordinate();

		// With a world size of 1, tile space has no zoom level. ZoomRegion gets zoom levels by
		// passing 1 << zoom here instead.
		final double worldsize = 1;

		switch (type) {
		case WGS84_TO_MERCATOR:
			result.x = EarthMath.lon2tile(coordinate.x, worldsize);
			result.y = EarthMath.lat2tile(coordinate.y, worldsize);

			break;
		case MERCATOR_TO_WGS_84:
			result.x = EarthMath.tile2lon(coordinate.x, worldsize);
			result.y = EarthMath.tile2lat(coordinate.y, worldsize);
			break;
		}

		return result;
	}

}
