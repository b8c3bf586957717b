package de.evnorel.carbon.adt.spatial;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;

import gnu.trove.TObjectProcedure;

import java.util.List;
import java.util.Set;

/**
 * Maps rectangles to elements of type T. Each query has a form that streams results to a procedure
 * and a form that collects them; a Set result holds equal elements only once.
 */
public interface GenericSpatialIndex<T>
{

	/**
	 * Adds the specified element with the specified coordinates to the index.
	 */
	public void add(Rectangle r, T t);

	/**
	 * Returns the number of rectangles in the index.
	 */
	public int size();

	/**
	 * Delete the specified rectangle and element from the index.
	 * 
	 * Should be identical to the key and element passed to the "add" method.
	 * 
	 * @return true if the rectangle was found and deleted, otherwise false
	 */
	public boolean delete(Rectangle r, T t);

	/**
	 * Passes all indexed elements that intersect with the specified flat
	 * rectangle to the specified procedure.
	 */
	public void intersects(Rectangle r, TObjectProcedure<T> v);

	/**
	 * Returns all indexed elements that intersect with the specified flat
	 * rectangle.
	 */
	public Set<T> intersects(Rectangle r);

	/**
	 * Returns all indexed elements that intersect with the specified flat
	 * rectangle.
	 */
	public List<T> intersectionsAsList(Rectangle r);

	/**
	 * Passes all indexed elements that are contained within the specified flat
	 * rectangle to the specified procedure.
	 */
	public void contains(Rectangle r, final TObjectProcedure<T> v);

	/**
	 * Returns all indexed elements that are contained within the specified flat
	 * rectangle.
	 */
	public Set<T> contains(Rectangle r);

	/**
	 * Returns all indexed elements within the specified distance of the
	 * specified point.
	 * 
	 * @param p
	 *            the point
	 * @param furthestDistance
	 *            the maximum distance of the elements from the point
	 * @return a set of the elements found
	 */
	public Set<T> nearest(
			Point p,
			float furthestDistance);

	/**
	 * Passes all indexed elements within the specified distance of the
	 * specified point to the specified procedure.
	 * 
	 * @param p
	 *            the point
	 * @param v
	 *            the procedure to receive the elements
	 * @param furthestDistance
	 *            the maximum distance of the elements from the point
	 */
	public void nearest(
			Point p,
			final TObjectProcedure<T> v,
			float furthestDistance);

}
