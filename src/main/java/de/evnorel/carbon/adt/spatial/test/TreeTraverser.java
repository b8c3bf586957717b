/*
 * Walks the R-tree held by a GenericRTree depth first. It calls the Traversal's node method with
 * each node's bounding box before visiting that node's children. For each leaf entry it calls
 * element with the entry's box and the element mapped to its id.
 */
package de.evnorel.carbon.adt.spatial.test;

import com.infomatiq.jsi.Rectangle;
import com.infomatiq.jsi.rtree.Node;
import com.infomatiq.jsi.rtree.RTree;

import de.evnorel.carbon.adt.spatial.GenericRTree;
import de.evnorel.misc.util.Unchecked;

import java.util.Map;

public class TreeTraverser<T>
{

	private Traversal<T> traversal;

	private RTree rtree;
	private Map<Integer, T> idToThing;

	/**
	 * The private rtree and idToThing fields are read through Reflect, so this depends on those
	 * field names in GenericRTree.
	 */
	public TreeTraverser(GenericRTree<T> tree, Traversal<T> traversal)
			throws SecurityException, IllegalArgumentException,
			NoSuchFieldException, IllegalAccessException
	{
		this.traversal = traversal;
		this.rtree = (RTree) Reflect.getObject(tree, 0, "rtree");
		this.idToThing = Unchecked.cast(Reflect.getObject(
				tree, 0, "idToThing"));
	}

	public void traverse() throws SecurityException, IllegalArgumentException,
			NoSuchFieldException, IllegalAccessException
	{
		int rootId = Reflect.getInt(rtree, 0, "rootNodeId");
		Node root = rtree.getNode(rootId);
		NodeWrapper rootWrap = new NodeWrapper(rtree, root);
		traverse(rootWrap, 0);
	}

	private void traverse(NodeWrapper node, int level)
			throws SecurityException, IllegalArgumentException,
			NoSuchFieldException, IllegalAccessException
	{
		if (node == null || node.getNode() == null) {
			return;
		}
		Rectangle mbb = node.getMbb();
		traversal.node(mbb);
		if (node.isLeaf()) {
			int nc = node.getNumberOfChilds();
			for (int i = 0; i < nc; i++) {
				int element = node.getElement(i);
				Rectangle box = node.getElementMbb(i);
				// An id missing from the map yields null, which is passed on as the element.
				T thing = idToThing.get(element);
				traversal.element(box, thing);
			}
			return;
		}
		int nc = node.getNumberOfChilds();
		for (int i = 0; i < nc; i++) {
			NodeWrapper child = node.getChild(i);
			traverse(child, level + 1);
		}
	}

}
