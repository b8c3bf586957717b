/*
 * Wraps a jsi RTree of int ids so that any element type can be indexed. add gives each element a
 * fresh id, kept in a map beside the tree, and every query turns each id the tree reports back
 * into its element before the caller's procedure sees it. The collecting variants pass a procedure
 * that always returns true, so the walk never stops early.
 */
package de.evnorel.carbon.adt.spatial;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;
import com.infomatiq.jsi.rtree.RTree;

import gnu.trove.TObjectProcedure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

/**
 * A GenericSpatialIndex on a jsi RTree, which holds int ids; each added element gets a new id that
 * idToThing maps back to the element.
 */
public class GenericRTree<T> implements GenericSpatialIndex<T>
{

	private static final int DEFAULT_MIN_NODE_ENTRIES = 4;
	private static final int DEFAULT_MAX_NODE_ENTRIES = 10;

	private RTree rtree;
	private Map<Integer, T> idToThing = new HashMap<Integer, T>();
	/**
	 * This counter only grows, so an id is never reused, even after its element is deleted. The
	 * same element added twice gets two ids and two tree entries.
	 */
	private int nextId = 0;

	public GenericRTree()
	{
		this(DEFAULT_MIN_NODE_ENTRIES, DEFAULT_MAX_NODE_ENTRIES);
	}

	public GenericRTree(int minNodeEntries, int maxNodeEntries)
	{
		Properties props = new Properties();
		props.setProperty("MinNodeEntries", Integer.toString(minNodeEntries));
		props.setProperty("MaxNodeEntries", Integer.toString(maxNodeEntries));
		rtree = new RTree();
		rtree.init(props);
	}

	@Override
	public void add(Rectangle r, T t)
	{
		int id = nextId++;
		idToThing.put(id, t);
		rtree.add(r, id);
	}

	@Override
	public int size()
	{
		return idToThing.size();
	}

	@Override
	public boolean delete(Rectangle r, T t)
	{
		// ids of the element among the entries inside r; the tree deletes only an exact rectangle
		List<Integer> ids = new ArrayList<Integer>();
		// The matching ids are collected first and deleted only after the walk, so the tree is not
		// changed while it is being traversed. The match uses Objects.equals, so a null element
		// can be found as well.
		rtree.contains(r, id -> {
			if (Objects.equals(idToThing.get(id), t)) {
				ids.add(id);
			}
			return true;
		});
		for (int id : ids) {
			// Only the first id whose entry the tree actually removes is dropped from the map. So
			// one call deletes at most one copy of an element that was added several times.
			if (rtree.delete(r, id)) {
				idToThing.remove(id);
				return true;
			}
		}
		return false;
	}

	@Override
	public void intersects(Rectangle r, TObjectProcedure<T> v)
	{
		rtree.intersects(r, id -> v.execute(idToThing.get(id)));
	}

	@Override
	public Set<T> intersects(Rectangle r)
	{
		// Equal elements collapse into one entry here, whereas intersectionsAsList keeps one entry
		// for each matching tree entry.
		Set<T> set = new HashSet<T>();
		intersects(r, t -> {
			set.add(t);
			return true;
		});
		return set;
	}

	@Override
	public List<T> intersectionsAsList(Rectangle r)
	{
		List<T> list = new ArrayList<T>();
		intersects(r, t -> {
			list.add(t);
			return true;
		});
		return list;
	}

	@Override
	public void contains(Rectangle r, TObjectProcedure<T> v)
	{
		rtree.contains(r, id -> v.execute(idToThing.get(id)));
	}

	@Override
	public Set<T> contains(Rectangle r)
	{
		Set<T> set = new HashSet<T>();
		contains(r, t -> {
			set.add(t);
			return true;
		});
		return set;
	}

	@Override
	public Set<T> nearest(Point p, float furthestDistance)
	{
		Set<T> set = new HashSet<T>();
		nearest(p, t -> {
			set.add(t);
			return true;
		}, furthestDistance);
		return set;
	}

	@Override
	public void nearest(Point p, TObjectProcedure<T> v, float furthestDistance)
	{
		rtree.nearest(p, id -> v.execute(idToThing.get(id)), furthestDistance);
	}

}
