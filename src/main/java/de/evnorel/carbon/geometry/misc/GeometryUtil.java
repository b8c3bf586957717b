/*
 * Merges collections of JTS geometries into one result, using several strategies. There is a
 * sequential fold, a threaded pass that halves its thread count on each round, a growth pass that
 * keeps absorbing whatever intersects the current union, and a pass that unions each connected
 * component of an intersection graph. The growth and graph passes finish by folding their
 * per-component results with the sequential union. The class also covers envelope merging, a
 * validity check that maps exceptions to false, and ring-based polygon repair.
 */
package de.evnorel.carbon.geometry.misc;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.precision.EnhancedPrecisionOp;

import de.evnorel.carbon.geometry.speedup.containment.DefaultContainmentTesterFactory;
import de.evnorel.carbon.geometry.speedup.index.ContainmentGeometryTesselationMap;
import de.evnorel.carbon.util.GeometrySpike;
import de.evnorel.misc.adt.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeometryUtil
{

	final static Logger logger = LoggerFactory.getLogger(GeometryUtil.class);

	/**
	 * Starts from an empty Envelope, so an empty collection returns a null envelope rather than
	 * failing.
	 */
	public static Envelope getEnvelope(Collection<Geometry> geometries)
	{
		Envelope bboxEnvelope = new Envelope();
		for (Geometry geom : geometries) {
			Envelope envelope = geom.getEnvelopeInternal();
			bboxEnvelope.expandToInclude(envelope);
		}
		return bboxEnvelope;
	}

	public static Geometry union(Collection<Geometry> geoms)
	{
		int n = geoms.size();
		if (n == 0) {
			// An empty input yields an empty polygon, and a single input is returned as the same
			// instance.
			return new GeometryFactory().createPolygon(null, null);
		} else if (n == 1) {
			return geoms.iterator().next();
		}

		Iterator<Geometry> iterator = geoms.iterator();
		Geometry union = iterator.next();
		while (iterator.hasNext()) {
			Geometry add = iterator.next();
			union = union.union(add);
		}
		return union;
	}

	public static Geometry unionThreaded(Collection<Geometry> geoms,
			final int nThreads)
	{
		GeometryFactory gf = new GeometryFactory();
		// One partial union per worker, each starting as an empty polygon; worker n reads and
		// writes only index n.
		final List<Geometry> unions = new ArrayList<Geometry>(nThreads);
		for (int i = 0; i < nThreads; i++) {
			unions.add(gf.createPolygon(null, null));
		}

		// The capacity equals the input size, so every add below succeeds.
		final ArrayBlockingQueue<Geometry> queue = new ArrayBlockingQueue<Geometry>(
				geoms.size());

		for (Geometry geom : geoms) {
			queue.add(geom);
		}

		// A one-element list serves as a mutable counter, shared by the workers and guarded by its
		// own monitor.
		final List<Integer> counter = new ArrayList<Integer>();
		counter.add(0);

		List<Thread> threads = new ArrayList<Thread>();
		for (int i = 0; i < nThreads; i++) {
			final int n = i;
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run()
				{
					while (true) {
						// poll returns null once the queue is drained, which ends this worker.
						Geometry head = queue.poll();
						if (head == null) {
							break;
						}
						Geometry union = unions.get(n);
						union = union.union(head);
						unions.set(n, union);
						synchronized (counter) {
							counter.set(0, counter.get(0) + 1);
							logger.debug("done: " + counter.get(0));
						}
					}
				}
			});
			thread.start();
			threads.add(thread);
		}

		// A join that is interrupted is retried, so every partial union is complete before it is
		// read.
		for (Thread t : threads) {
			while (true) {
				try {
					t.join();
					break;
				} catch (InterruptedException e) {
				}
			}
		}

		// With 8 threads, 8 partials are merged by 4 threads, then by 2, and since 2 / 2 = 1 the
		// last two are folded sequentially.
		int newNThreads = nThreads / 2;
		if (newNThreads <= 1) {
			logger.debug("finishing with single thread");
			return union(unions);
		} else {
			logger.debug("going on with " + newNThreads + " threads");
			return unionThreaded(unions, newNThreads);
		}
	}

	public static Geometry unionIntelligent(Collection<Geometry> geoms,
			int threshold)
	{
		// The input must not be empty, or iterator().next() throws; equal geometries collapse into
		// one.
		HashSet<Geometry> gs = new HashSet<Geometry>();
		gs.addAll(geoms);

		Set<Geometry> lastTakes = new HashSet<Geometry>();
		Geometry current = gs.iterator().next();
		gs.remove(current);
		lastTakes.add(current);

		int total = 1;

		Set<Geometry> ready = new HashSet<Geometry>();
		int iteration = 0;
		while (true) {
			iteration++;
			Set<Geometry> takes;
			// After a large batch, the whole current union is the query; otherwise only the union
			// of the last batch is used, since new hits must touch what was just added.
			if (lastTakes.size() > threshold) {
				takes = getHits(current, gs);
			} else {
				takes = getHits(union(lastTakes), gs);
			}
			logger.debug("took: " + takes.size());
			total += takes.size();
			logger.debug("total: " + total);
			// No further hits means this component is finished; a remaining geometry then seeds
			// the next component.
			if (takes.size() == 0) {
				ready.add(current);
				if (gs.size() == 0) {
					break;
				}
				current = gs.iterator().next();
				gs.remove(current);
				lastTakes = new HashSet<Geometry>();
				lastTakes.add(current);
				total++;
				continue;
			}
			current = unionThem(current, takes);
			lastTakes = takes;
		}
		logger.debug("ready " + ready.size());
		return union(ready);
	}

	private static Geometry unionThem(Geometry init, Set<Geometry> gs)
	{
		Geometry union = init;
		int un = 1;
		for (Geometry g : gs) {
			logger.debug("union # " + (un++));
			union = union.union(g);
		}
		return union;
	}

	/**
	 * Builds a fresh index over the remaining geometries and removes the hits from the caller's
	 * set, so no geometry is taken twice.
	 */
	private static Set<Geometry> getHits(Geometry current, Set<Geometry> gs)
	{
		logger.debug("checking " + gs.size());
		ContainmentGeometryTesselationMap<Geometry> gtm = new ContainmentGeometryTesselationMap<>(
				new DefaultContainmentTesterFactory());
		for (Geometry g : gs) {
			gtm.add(g, g);
		}
		Set<Geometry> takes = gtm.testForIntersections(current);
		gs.removeAll(takes);
		return takes;
	}

	/**
	 * Every geometry becomes a node, with an edge to each geometry it intersects; each connected
	 * component is grown breadth first from a seed and unioned into one result.
	 */
	public static Geometry unionNetwork(Collection<Geometry> elements)
	{
		int total = elements.size();
		logger.debug("union of " + total + " regions");
		logger.debug("building tesselation");
		ContainmentGeometryTesselationMap<Geometry> gtm = new ContainmentGeometryTesselationMap<>(
				new DefaultContainmentTesterFactory());
		Graph<Geometry> graph = new Graph<>();
		for (Geometry g : elements) {
			gtm.add(g, g);
			graph.addNode(g);
		}
		logger.debug("building graph");
		for (Geometry g : elements) {
			Set<Geometry> intersections = gtm.testForIntersections(g);
			// The index also reports the query geometry itself, and that would create a self edge.
			intersections.remove(g);
			for (Geometry h : intersections) {
				graph.addEdge(g, h);
			}
		}

		logger.debug("starting union");
		int i = 0;

		Set<Geometry> done = new HashSet<>();

		Set<Geometry> ready = new HashSet<>();

		Geometry current = null;
		while (true) {
			Collection<Geometry> nodes = graph.getNodes();
			int nNodes = nodes.size();
			if (nNodes == 0) {
				break;
			}
			current = nodes.iterator().next();

			Set<Geometry> lastAdded = new HashSet<>();
			done.add(current);
			lastAdded.add(current);
			logger.debug("start");
			i++;
			while (true) {
				logger.debug("iter");
				logger.debug("last size " + lastAdded.size());
				// The neighbours of the frontier are read before the frontier nodes are removed
				// from the graph; whatever remains after removing the frontier becomes the next
				// frontier.
				Set<Geometry> neighbours = allNeighbours(graph, lastAdded);
				logger.debug("neighbours size before removal: "
						+ neighbours.size());
				neighbours.removeAll(lastAdded);
				done.addAll(neighbours);
				logger.debug("neighbours size: " + neighbours.size());
				graph.removeAllNodes(lastAdded);
				logger.debug("graph has now nodes: " + graph.getNodes().size());
				// An empty frontier means the component is fully merged, and the outer loop picks
				// a new seed from the nodes that remain.
				if (neighbours.size() == 0) {
					ready.add(current);
					break;
				}
				lastAdded = neighbours;
				for (Geometry g : neighbours) {
					logger.debug("union # " + (++i));
					current = getUnion(current, g);
				}
			}
		}
		return union(ready);
	}

	/**
	 * Escalates on failure: first a plain union, then EnhancedPrecisionOp, then that again on both
	 * inputs after spike removal. An exception from the last step propagates.
	 */
	private static Geometry getUnion(Geometry current, Geometry g)
	{
		try {
			return current.union(g);
		} catch (RuntimeException e) {
			try {
				return EnhancedPrecisionOp.union(current, g);
			} catch (RuntimeException e2) {
				Geometry unspiked = GeometrySpike.unspike(current);
				Geometry other = GeometrySpike.unspike(g);
				return EnhancedPrecisionOp.union(unspiked, other);
			}
		}
	}

	private static Set<Geometry> allNeighbours(Graph<Geometry> graph,
			Collection<Geometry> lastDone)
	{
		Set<Geometry> neighbours = new HashSet<>();
		for (Geometry last : lastDone) {
			neighbours.addAll(graph.getEdgesOut(last));
		}
		return neighbours;
	}

	/**
	 * Exceptions thrown during validation are reported as invalid.
	 */
	public static boolean checkValidSafe(Geometry geom)
	{
		try {
			if (geom.isValid()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static Geometry repair(Geometry geometry)
	{

		Set<LinearRing> ringSet = new HashSet<LinearRing>();
		// Shell and holes all go into one ring set and are regrouped into polygons. Any
		// non-polygon input is refused with an IllegalArgumentException.
		if (geometry instanceof Polygon) {
			Polygon p = (Polygon) geometry;
			LineString exteriorRing = p.getExteriorRing();
			ringSet.add((LinearRing) exteriorRing);
			for (int i = 0; i < p.getNumInteriorRing(); i++) {
				LineString ls = p.getInteriorRingN(i);
				ringSet.add((LinearRing) ls);
			}
		} else {
			throw new IllegalArgumentException("geometry must be a polygon");
		}

		// Regrouping lets holes that broke the original polygon form polygons of their own, so the
		// result can hold several parts.
		MultiPolygon mp = PolygonHelper.multipolygonFromRings(ringSet, true);

		return unpackMultipolygon(mp);
	}

	/**
	 * A multipolygon with exactly one part is returned as that polygon; any other count returns
	 * the multipolygon unchanged.
	 */
	public static Geometry unpackMultipolygon(MultiPolygon mp)
	{
		if (mp.getNumGeometries() == 1) {
			return mp.getGeometryN(0);
		} else {
			return mp;
		}
	}

}
