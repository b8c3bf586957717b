/*
 * Checks GenericRTree against brute force: intersects, contains and nearest results for random
 * boxes are compared with sets computed by scanning a map kept in step with the tree, once after
 * the inserts and again after most elements have been deleted. Two small cases pin down the
 * distance and touching rules of the queries and the exact-match rule of delete.
 */
package de.evnorel.carbon.adt.spatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

public class GenericRTreeTest
{

	@Test
	public void queriesMatchBruteForceBeforeAndAfterDeletes()
	{
		// small nodes, so 1000 elements split into a tree several levels deep
		GenericRTree<Integer> tree = new GenericRTree<>(2, 4);
		Map<Integer, Rectangle> boxes = new HashMap<>();
		// The fixed seed makes boxes and queries repeatable; the same Random continues into both
		// checkQueries calls, so the second round uses different queries.
		Random random = new Random(1);
		for (int i = 0; i < 1000; i++) {
			int x = random.nextInt(500);
			int y = random.nextInt(500);
			int s = random.nextInt(10);
			// Square boxes with sides from 0 to 9, so every coordinate lies in 0..508.
			boxes.put(i, new Rectangle(x, y, x + s, y + s));
			tree.add(boxes.get(i), i);
		}
		checkQueries(tree, boxes, random);

		// emptying most nodes makes condense drop and reinsert them
		for (int i = 0; i < 1000; i++) {
			// Keeps every fourth element; boxes.remove returns the rectangle to delete, so the map
			// and the tree shrink together, 750 deletes leaving 250.
			if (i % 4 != 0) {
				assertTrue(tree.delete(boxes.remove(i), i));
			}
		}
		assertEquals(250, tree.size());
		checkQueries(tree, boxes, random);
	}

	private static void checkQueries(GenericRTree<Integer> tree,
			Map<Integer, Rectangle> boxes, Random random)
	{
		for (int q = 0; q < 50; q++) {
			int x = random.nextInt(500);
			int y = random.nextInt(500);
			int w = random.nextInt(80);
			// The height is drawn independently of the width; w also serves as the radius for
			// nearest.
			Rectangle r = new Rectangle(x, y, x + w, y + random.nextInt(80));
			Set<Integer> intersecting = new HashSet<>();
			Set<Integer> contained = new HashSet<>();
			Set<Integer> near = new HashSet<>();
			for (Map.Entry<Integer, Rectangle> e : boxes.entrySet()) {
				Rectangle b = e.getValue();
				// Closed intervals on both axes: boxes that only share an edge or a corner count
				// as intersecting.
				if (b.minX <= r.maxX && r.minX <= b.maxX && b.minY <= r.maxY
						&& r.minY <= b.maxY) {
					intersecting.add(e.getKey());
				}
				if (r.minX <= b.minX && b.maxX <= r.maxX && r.minY <= b.minY
						&& b.maxY <= r.maxY) {
					contained.add(e.getKey());
				}
				// dx is 0 when x lies inside the box's x range and otherwise the gap to the nearer
				// side; together with dy this gives the Euclidean distance to the box, compared
				// inclusively with w.
				double dx = Math.max(0, Math.max(b.minX - x, x - b.maxX));
				double dy = Math.max(0, Math.max(b.minY - y, y - b.maxY));
				if (Math.hypot(dx, dy) <= w) {
					near.add(e.getKey());
				}
			}
			assertEquals(intersecting, tree.intersects(r));
			assertEquals(contained, tree.contains(r));
			assertEquals(near, tree.nearest(new Point(x, y), w));
		}
	}

	@Test
	public void nearestMeasuresToTheBoxAndTouchingCounts()
	{
		GenericRTree<String> tree = new GenericRTree<>();
		tree.add(new Rectangle(10, 10, 20, 20), "a");
		tree.add(new Rectangle(30, 10, 40, 20), "b");
		// (23, 24) is 5 from the corner (20, 20) of a, about 8 from b
		assertEquals(Set.of("a"), tree.nearest(new Point(23, 24), 5));
		// Just under 5, a drops out, so the distance bound is inclusive.
		assertEquals(Set.of(), tree.nearest(new Point(23, 24), 4.9f));
		// (25,15) is exactly 5 from a's right edge at x 20 and from b's left edge at x 30.
		assertEquals(Set.of("a", "b"), tree.nearest(new Point(25, 15), 5));
		// A zero-height rectangle whose ends touch a at x 20 and b at x 30.
		assertEquals(Set.of("a", "b"),
				tree.intersects(new Rectangle(20, 15, 30, 15)));
		// maxX 39 falls short of b's 40, so only a is contained.
		assertEquals(Set.of("a"), tree.contains(new Rectangle(10, 10, 39, 20)));
	}

	@Test
	public void deleteRemovesOnlyTheEntryMatchingRectangleAndElement()
	{
		GenericRTree<String> tree = new GenericRTree<>();
		Rectangle r = new Rectangle(0, 0, 1, 1);
		tree.add(r, "a");
		tree.add(r, "b");
		tree.add(new Rectangle(5, 5, 6, 6), "a");
		Rectangle all = new Rectangle(0, 0, 6, 6);
		// The list keeps duplicate elements (a twice); intersects returns them as a set.
		assertEquals(3, tree.intersectionsAsList(all).size());
		assertEquals(Set.of("a", "b"), tree.intersects(all));

		// Delete needs the exact rectangle: (0,0,2,2) covers the entry but does not match it.
		assertFalse(tree.delete(new Rectangle(0, 0, 2, 2), "a"));
		assertFalse(tree.delete(r, "c"));
		assertTrue(tree.delete(r, "a"));
		// Only one (r, a) entry existed, so a second delete finds nothing.
		assertFalse(tree.delete(r, "a"));
		assertEquals(2, tree.size());
		assertEquals(Set.of("b"), tree.intersects(r));
		assertEquals(Set.of("a", "b"), tree.intersects(all));
	}

}
