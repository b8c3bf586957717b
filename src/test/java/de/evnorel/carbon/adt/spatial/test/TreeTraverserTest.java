/*
 * Walks an R-tree after mixed inserts and deletes with TreeTraverser and checks that each
 * remaining element is reported exactly once, with its own rectangle, inside the most recently
 * reported node. The callback shares state with the test through a one-slot array for the last
 * node and a map counting visits.
 */
package de.evnorel.carbon.adt.spatial.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.infomatiq.jsi.Rectangle;

import de.evnorel.carbon.adt.spatial.GenericRTree;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

public class TreeTraverserTest
{

	@Test
	public void traversalReachesEveryElementOnceInsideItsLeaf()
			throws Exception
	{
		GenericRTree<Integer> tree = new GenericRTree<>(2, 4);
		Map<Integer, Rectangle> boxes = new HashMap<>();
		Random random = new Random(3);
		for (int i = 0; i < 300; i++) {
			int x = random.nextInt(300);
			int y = random.nextInt(300);
			boxes.put(i, new Rectangle(x, y, x + 5, y + 5));
			tree.add(boxes.get(i), i);
		}
		// Deletes every third element, 100 of 300, so the traversal also covers a tree reshaped by
		// removals.
		for (int i = 0; i < 300; i += 3) {
			tree.delete(boxes.remove(i), i);
		}

		Map<Integer, Integer> seen = new HashMap<>();
		// A one-element array lets the anonymous class update a captured variable.
		Rectangle[] leaf = new Rectangle[1];
		Traversal<Integer> check = new Traversal<Integer>() {
			@Override
			public void node(Rectangle rectangle)
			{
				leaf[0] = rectangle;
			}

			@Override
			public void element(Rectangle r, Integer element)
			{
				seen.merge(element, 1, Integer::sum);
				assertEquals(boxes.get(element).toString(), r.toString());
				// pre-order: the last node reported is the element's leaf
				Rectangle n = leaf[0];
				assertTrue(n.minX <= r.minX && n.minY <= r.minY
						&& r.maxX <= n.maxX && r.maxY <= n.maxY);
			}
		};
		new TreeTraverser<>(tree, check).traverse();

		// Equal key sets also show that no deleted element is reported.
		assertEquals(boxes.keySet(), seen.keySet());
		for (int count : seen.values()) {
			assertEquals(1, count);
		}
	}

}
