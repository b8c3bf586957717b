package de.evnorel.carbon.adt.spatial.test;

import com.infomatiq.jsi.Rectangle;

/**
 * No-op Traversal, so subclasses override only the callback they need.
 */
public class DefaultTraversal<T> implements Traversal<T>
{

	@Override
	public void element(Rectangle rectangle, T element)
	{
		// Nothing to do here
	}

	@Override
	public void node(Rectangle rectangle)
	{
		// Nothing to do here
	}

}
