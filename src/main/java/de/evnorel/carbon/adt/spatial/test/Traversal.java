/*
 * Callbacks a tree walk makes for each node box and each element.
 */
package de.evnorel.carbon.adt.spatial.test;

import com.infomatiq.jsi.Rectangle;

public interface Traversal<T>
{

	public void node(Rectangle rectangle);

	public void element(Rectangle rectangle, T element);

}
