/*
 * Rebuilds polygons with holes from an unordered set of rings. Every ring becomes a polygon for
 * containment tests; the rings are then split into shells and holes, each hole is assigned to a
 * shell, and one polygon per shell goes into a MultiPolygon. Every ring is tested against the
 * others, so the cost grows with the square of the ring count.
 */
package de.evnorel.carbon.geometry.misc;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolygonHelper
{

	final static Logger logger = LoggerFactory.getLogger(PolygonHelper.class);

	private static GeometryFactory factory = new GeometryFactory();

	/**
	 * Regroups rings into polygons with holes. With byNesting, a ring inside an even number of
	 * others is a shell and one inside an odd number is a hole of the smallest ring around it.
	 * Otherwise clockwise rings are shells and counter-clockwise rings holes of the smallest shell
	 * around them; a hole with no shell around it is dropped.
	 */
	public static MultiPolygon multipolygonFromRings(Set<LinearRing> rings,
			boolean byNesting)
	{
		// each ring as a polygon of its own, for the containment tests
		Map<LinearRing, Polygon> areas = new HashMap<LinearRing, Polygon>();
		for (LinearRing ring : rings) {
			areas.put(ring, factory.createPolygon(ring, null));
		}

		List<LinearRing> shells = new ArrayList<LinearRing>();
		List<LinearRing> holes = new ArrayList<LinearRing>();
		for (LinearRing ring : rings) {
			boolean shell;
			if (byNesting) {
				// Example: if A contains B and B contains C, A has 0 rings around it and is a
				// shell, B has 1 and is a hole, and C has 2 and is a shell again.
				shell = around(ring, rings, areas).size() % 2 == 0;
			} else {
				shell = !CGAlgorithms.isCCW(ring.getCoordinates());
			}
			if (shell) {
				shells.add(ring);
			} else {
				holes.add(ring);
			}
		}

		// the holes of each shell
		Map<LinearRing, List<LinearRing>> shellHoles = new LinkedHashMap<LinearRing, List<LinearRing>>();
		for (LinearRing shell : shells) {
			shellHoles.put(shell, new ArrayList<LinearRing>());
		}
		for (LinearRing hole : holes) {
			LinearRing smallest = null;
			// The candidates are shells only, so a hole goes to the shell of least area around it.
			// On equal areas the first shell seen is kept, and the order of shells follows the
			// set's iteration.
			for (LinearRing ring : around(hole, shells, areas)) {
				if (smallest == null
						|| areas.get(ring).getArea() < areas.get(smallest)
								.getArea()) {
					smallest = ring;
				}
			}
			if (smallest == null) {
				logger.debug("dropping a hole outside of all shells");
				continue;
			}
			shellHoles.get(smallest).add(hole);
		}

		List<Polygon> polygons = new ArrayList<Polygon>();
		for (LinearRing shell : shells) {
			List<LinearRing> list = shellHoles.get(shell);
			// Shells without holes get an empty hole array.
			polygons.add(factory.createPolygon(shell,
					list.toArray(new LinearRing[list.size()])));
		}
		return factory.createMultiPolygon(polygons
				.toArray(new Polygon[polygons.size()]));
	}

	/**
	 * The rings among candidates that contain the ring.
	 */
	private static List<LinearRing> around(LinearRing ring,
			Iterable<LinearRing> candidates, Map<LinearRing, Polygon> areas)
	{
		List<LinearRing> result = new ArrayList<LinearRing>();
		for (LinearRing other : candidates) {
			// The identity test skips the ring itself.
			if (other != ring && areas.get(other).contains(ring)) {
				result.add(other);
			}
		}
		return result;
	}

}
