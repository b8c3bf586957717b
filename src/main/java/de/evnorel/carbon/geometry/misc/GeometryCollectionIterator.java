/*
 * Lets a JTS collection be used in a for-each loop by index; each call to iterator() starts afresh
 * at member 0.
 */
package de.evnorel.carbon.geometry.misc;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;

import java.util.Iterator;

/**
 * Iterates over the direct members of a geometry collection.
 */
public class GeometryCollectionIterator implements Iterable<Geometry>
{

	private GeometryCollection collection;

	public GeometryCollectionIterator(GeometryCollection collection)
	{
		this.collection = collection;
	}

	@Override
	public Iterator<Geometry> iterator()
	{
		return new Iterator<Geometry>() {

			private int index = 0;

			@Override
			public boolean hasNext()
			{
				// The member count is read on every check. remove is not overridden, so it throws
				// UnsupportedOperationException.
				return index < collection.getNumGeometries();
			}

			@Override
			public Geometry next()
			{
				return collection.getGeometryN(index++);
			}
		};
	}

}
