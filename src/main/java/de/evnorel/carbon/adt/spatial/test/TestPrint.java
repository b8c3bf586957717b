/*
 * Inserts 30 one-unit squares at random positions in a 600 by 600 area, using fixed seed 10 so
 * every run repeats, then walks the resulting tree with TreeTraverser and TraversalPrint.
 */
package de.evnorel.carbon.adt.spatial.test;

import com.infomatiq.jsi.Rectangle;

import de.evnorel.carbon.adt.spatial.GenericRTree;

import java.util.Random;

public class TestPrint
{

	public static void main(String[] args) throws Exception
	{
		GenericRTree<Integer> tree = new GenericRTree<>();

		int width = 600;
		int height = 600;
		int n = 30;

		Random random = new Random();
		random.setSeed(10);

		int k = 1000;
		for (int i = 0; i < n; i++) {
			int x = random.nextInt(width);
			int y = random.nextInt(height);
			tree.add(new Rectangle(x, y, x + 1, y + 1), k++);
		}

		TraversalPrint<Integer> printer = new TraversalPrint<>();
		TreeTraverser<Integer> traverser = new TreeTraverser<>(tree, printer);
		traverser.traverse();
	}

}
