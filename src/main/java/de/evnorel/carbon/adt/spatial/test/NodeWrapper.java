/*
 * Wraps one jsi R-tree Node with its owning RTree and reads what Node does not expose: its
 * bounding box, its entry count and the box of each entry. These values come from the node's
 * fields through Reflect. Child ids are resolved to further wrappers by looking them up in the
 * RTree, so a whole tree can be walked from a root wrapper.
 */
package de.evnorel.carbon.adt.spatial.test;

import com.infomatiq.jsi.Rectangle;
import com.infomatiq.jsi.rtree.Node;
import com.infomatiq.jsi.rtree.RTree;

public class NodeWrapper
{

	private final RTree rtree;
	private final Node node;

	public NodeWrapper(RTree rtree, Node node)
	{
		this.rtree = rtree;
		this.node = node;
	}

	public Node getNode()
	{
		return node;
	}

	public Rectangle getMbb() throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException
	{
		float minX = Reflect.getFloat(node, 0, "mbrMinX");
		float minY = Reflect.getFloat(node, 0, "mbrMinY");
		float maxX = Reflect.getFloat(node, 0, "mbrMaxX");
		float maxY = Reflect.getFloat(node, 0, "mbrMaxY");
		return new Rectangle(minX, minY, maxX, maxY);
	}

	public int getNumberOfChilds() throws SecurityException,
			IllegalArgumentException, NoSuchFieldException,
			IllegalAccessException
	{
		return Reflect.getInt(node, 0, "entryCount");
	}

	public int getElement(int index)
	{
		return node.getId(index);
	}

	public Rectangle getElementMbb(int index) throws SecurityException,
			NoSuchFieldException, IllegalArgumentException,
			IllegalAccessException
	{
		float[] minX = (float[]) Reflect.getObject(node, 0, "entriesMinX");
		float[] maxX = (float[]) Reflect.getObject(node, 0, "entriesMaxX");
		float[] minY = (float[]) Reflect.getObject(node, 0, "entriesMinY");
		float[] maxY = (float[]) Reflect.getObject(node, 0, "entriesMaxY");
		// The four coordinate arrays are read separately, and index picks the same slot in each;
		// callers keep index below getNumberOfChilds.
		return new Rectangle(minX[index], minY[index], maxX[index], maxY[index]);
	}

	public NodeWrapper getChild(int index)
	{
		int id = node.getId(index);
		Node child = rtree.getNode(id);
		return new NodeWrapper(rtree, child);
	}

	/**
	 * Level 1 marks a leaf, whose entry ids are element ids rather than node ids, so getChild fits
	 * only nodes above level 1.
	 */
	public boolean isLeaf()
	{
		if (node.getLevel() == 1) {
			return true;
		}
		return false;
	}

	public int getLevel()
	{
		return node.getLevel();
	}

	@Override
	public String toString()
	{
		if (node == null) {
			return "null node";
		}
		return node.toString();
	}

}
