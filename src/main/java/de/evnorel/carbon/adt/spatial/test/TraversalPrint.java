/*
 * Prints a tree traversal to standard output as it happens: one line for each node's box and one
 * line for each element with its box.
 */
package de.evnorel.carbon.adt.spatial.test;

import com.infomatiq.jsi.Rectangle;

/**
 * Prints a line for each node's bounding box and for each element with its box.
 */
public class TraversalPrint<T> implements Traversal<T>
{

	@Override
	public void node(Rectangle rectangle)
	{
		System.out.println("node " + rectangle);
	}

	@Override
	public void element(Rectangle rectangle, T element)
	{
		System.out.println("element " + element + " " + rectangle);
	}

}
