// stand-in for the Java Spatial Index library (com.infomatiq.jsi), which no registry serves: a node
// of the RTree stand-in, with the field layout this project reads by reflection.
package com.infomatiq.jsi.rtree;

public class Node
{

	int nodeId;
	// 1 is a leaf, whose ids are element ids; higher levels hold child node ids
	int level;

	// bounding rectangle of all entries
	float mbrMinX = Float.MAX_VALUE;
	float mbrMinY = Float.MAX_VALUE;
	float mbrMaxX = -Float.MAX_VALUE;
	float mbrMaxY = -Float.MAX_VALUE;

	int entryCount;
	// one slot more than the maximum, so a node can overflow before it is split
	float[] entriesMinX;
	float[] entriesMinY;
	float[] entriesMaxX;
	float[] entriesMaxY;
	int[] ids;

	Node(int nodeId, int level, int maxNodeEntries)
	{
		this.nodeId = nodeId;
		this.level = level;
		entriesMinX = new float[maxNodeEntries + 1];
		entriesMinY = new float[maxNodeEntries + 1];
		entriesMaxX = new float[maxNodeEntries + 1];
		entriesMaxY = new float[maxNodeEntries + 1];
		ids = new int[maxNodeEntries + 1];
	}

	public int getId(int index)
	{
		return ids[index];
	}

	public int getLevel()
	{
		return level;
	}

	boolean isLeaf()
	{
		return level == 1;
	}

	void addEntry(float minX, float minY, float maxX, float maxY, int id)
	{
		entriesMinX[entryCount] = minX;
		entriesMinY[entryCount] = minY;
		entriesMaxX[entryCount] = maxX;
		entriesMaxY[entryCount] = maxY;
		ids[entryCount] = id;
		entryCount++;
		mbrMinX = Math.min(mbrMinX, minX);
		mbrMinY = Math.min(mbrMinY, minY);
		mbrMaxX = Math.max(mbrMaxX, maxX);
		mbrMaxY = Math.max(mbrMaxY, maxY);
	}

	// moves the last entry into the gap; the caller recalculates the mbr
	void removeEntry(int index)
	{
		int last = entryCount - 1;
		entriesMinX[index] = entriesMinX[last];
		entriesMinY[index] = entriesMinY[last];
		entriesMaxX[index] = entriesMaxX[last];
		entriesMaxY[index] = entriesMaxY[last];
		ids[index] = ids[last];
		entryCount--;
	}

	void setEntry(int index, Node child)
	{
		entriesMinX[index] = child.mbrMinX;
		entriesMinY[index] = child.mbrMinY;
		entriesMaxX[index] = child.mbrMaxX;
		entriesMaxY[index] = child.mbrMaxY;
	}

	int indexOf(int id)
	{
		for (int i = 0; i < entryCount; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}

	void recalculateMbr()
	{
		mbrMinX = Float.MAX_VALUE;
		mbrMinY = Float.MAX_VALUE;
		mbrMaxX = -Float.MAX_VALUE;
		mbrMaxY = -Float.MAX_VALUE;
		for (int i = 0; i < entryCount; i++) {
			mbrMinX = Math.min(mbrMinX, entriesMinX[i]);
			mbrMinY = Math.min(mbrMinY, entriesMinY[i]);
			mbrMaxX = Math.max(mbrMaxX, entriesMaxX[i]);
			mbrMaxY = Math.max(mbrMaxY, entriesMaxY[i]);
		}
	}

}
