// stand-in for the Java Spatial Index library (com.infomatiq.jsi), which no registry serves: an
// R-tree (Guttman, quadratic split) holding int ids, with only the members this project calls.
package com.infomatiq.jsi.rtree;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;

import gnu.trove.TIntProcedure;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RTree
{

	private int minNodeEntries;
	private int maxNodeEntries;

	private Map<Integer, Node> nodes = new HashMap<Integer, Node>();
	private int nextNodeId = 0;
	private int rootNodeId;

	// decides for entry i of node n whether to descend or report it
	private interface EntryTest
	{
		boolean test(Node n, int i);
	}

	public void init(Properties props)
	{
		// A missing MinNodeEntries or MaxNodeEntries makes parseInt throw NumberFormatException
		// here, and both values are used without any range check. The library's init instead falls
		// back to its default node sizes when these properties are absent or out of range.
		minNodeEntries = Integer.parseInt(props.getProperty("MinNodeEntries"));
		maxNodeEntries = Integer.parseInt(props.getProperty("MaxNodeEntries"));
		rootNodeId = newNode(1).nodeId;
	}

	public Node getNode(int id)
	{
		return nodes.get(id);
	}

	public void add(Rectangle r, int id)
	{
		insert(r.minX, r.minY, r.maxX, r.maxY, id, 1);
	}

	/**
	 * Removes the entry with this id whose rectangle equals r. Returns false if there is none.
	 */
	public boolean delete(Rectangle r, int id)
	{
		Deque<Node> path = new ArrayDeque<Node>();
		int index = findEntry(getNode(rootNodeId), r, id, path);
		if (index < 0) {
			return false;
		}
		Node n = path.pop();
		n.removeEntry(index);

		// condense: drop underfull nodes on the path, shrink the others
		List<Node> eliminated = new ArrayList<Node>();
		while (!path.isEmpty()) {
			Node parent = path.pop();
			int i = parent.indexOf(n.nodeId);
			if (n.entryCount < minNodeEntries) {
				parent.removeEntry(i);
				eliminated.add(n);
			} else {
				n.recalculateMbr();
				parent.setEntry(i, n);
			}
			n = parent;
		}
		n.recalculateMbr();

		// entries of dropped nodes go back in at their own level
		for (Node e : eliminated) {
			nodes.remove(e.nodeId);
			for (int i = 0; i < e.entryCount; i++) {
				insert(e.entriesMinX[i], e.entriesMinY[i], e.entriesMaxX[i],
						e.entriesMaxY[i], e.ids[i], e.level);
			}
		}

		// a root with a single child is replaced by that child
		Node root = getNode(rootNodeId);
		while (!root.isLeaf() && root.entryCount == 1) {
			nodes.remove(root.nodeId);
			root = getNode(root.ids[0]);
		}
		rootNodeId = root.nodeId;
		return true;
	}

	/**
	 * Passes the ids of all entries that intersect r (boundaries included) to v, until v returns
	 * false.
	 */
	public void intersects(Rectangle r, TIntProcedure v)
	{
		EntryTest test = (n, i) -> n.entriesMinX[i] <= r.maxX
				&& r.minX <= n.entriesMaxX[i] && n.entriesMinY[i] <= r.maxY
				&& r.minY <= n.entriesMaxY[i];
		search(getNode(rootNodeId), test, test, v);
	}

	/**
	 * Passes the ids of all entries that lie within r to v, until v returns false.
	 */
	public void contains(Rectangle r, TIntProcedure v)
	{
		EntryTest descend = (n, i) -> n.entriesMinX[i] <= r.maxX
				&& r.minX <= n.entriesMaxX[i] && n.entriesMinY[i] <= r.maxY
				&& r.minY <= n.entriesMaxY[i];
		EntryTest match = (n, i) -> r.minX <= n.entriesMinX[i]
				&& n.entriesMaxX[i] <= r.maxX && r.minY <= n.entriesMinY[i]
				&& n.entriesMaxY[i] <= r.maxY;
		search(getNode(rootNodeId), descend, match, v);
	}

	/**
	 * Passes the ids of all entries within furthestDistance of p to v, until v returns false.
	 */
	public void nearest(Point p, TIntProcedure v, float furthestDistance)
	{
		// Every entry whose rectangle lies within furthestDistance of p is passed to v here, in
		// tree order. The library's nearest passes only the entries at the smallest such distance,
		// all of them if several tie.
		EntryTest test = (n, i) -> {
			double dx = Math.max(0, Math.max(n.entriesMinX[i] - p.x, p.x
					- n.entriesMaxX[i]));
			double dy = Math.max(0, Math.max(n.entriesMinY[i] - p.y, p.y
					- n.entriesMaxY[i]));
			return Math.sqrt(dx * dx + dy * dy) <= furthestDistance;
		};
		search(getNode(rootNodeId), test, test, v);
	}

	// returns false once v asked to stop
	private boolean search(Node n, EntryTest descend, EntryTest match,
			TIntProcedure v)
	{
		for (int i = 0; i < n.entryCount; i++) {
			if (n.isLeaf()) {
				if (match.test(n, i) && !v.execute(n.ids[i])) {
					return false;
				}
			} else if (descend.test(n, i)
					&& !search(getNode(n.ids[i]), descend, match, v)) {
				return false;
			}
		}
		return true;
	}

	// depth first search for the leaf entry; on success path holds the leaf and its ancestors
	private int findEntry(Node n, Rectangle r, int id, Deque<Node> path)
	{
		path.push(n);
		for (int i = 0; i < n.entryCount; i++) {
			if (n.isLeaf()) {
				if (n.ids[i] == id && n.entriesMinX[i] == r.minX
						&& n.entriesMinY[i] == r.minY
						&& n.entriesMaxX[i] == r.maxX
						&& n.entriesMaxY[i] == r.maxY) {
					return i;
				}
			} else if (n.entriesMinX[i] <= r.minX && n.entriesMinY[i] <= r.minY
					&& r.maxX <= n.entriesMaxX[i] && r.maxY <= n.entriesMaxY[i]) {
				int index = findEntry(getNode(n.ids[i]), r, id, path);
				if (index >= 0) {
					return index;
				}
			}
		}
		path.pop();
		return -1;
	}

	// adds an entry to a node of the given level, splitting upwards as needed
	private void insert(float minX, float minY, float maxX, float maxY, int id,
			int level)
	{
		Deque<Node> path = new ArrayDeque<Node>();
		Node n = getNode(rootNodeId);
		while (n.level > level) {
			path.push(n);
			n = getNode(n.ids[chooseEntry(n, minX, minY, maxX, maxY)]);
		}
		n.addEntry(minX, minY, maxX, maxY, id);
		Node split = n.entryCount > maxNodeEntries ? split(n) : null;

		while (!path.isEmpty()) {
			Node parent = path.pop();
			parent.setEntry(parent.indexOf(n.nodeId), n);
			if (split != null) {
				parent.addEntry(split.mbrMinX, split.mbrMinY, split.mbrMaxX,
						split.mbrMaxY, split.nodeId);
			}
			parent.recalculateMbr();
			split = parent.entryCount > maxNodeEntries ? split(parent) : null;
			n = parent;
		}

		// the root was split: grow the tree by one level
		if (split != null) {
			Node root = newNode(n.level + 1);
			root.addEntry(n.mbrMinX, n.mbrMinY, n.mbrMaxX, n.mbrMaxY, n.nodeId);
			root.addEntry(split.mbrMinX, split.mbrMinY, split.mbrMaxX,
					split.mbrMaxY, split.nodeId);
			rootNodeId = root.nodeId;
		}
	}

	// the entry needing the least enlargement, ties going to the smaller one
	private int chooseEntry(Node n, float minX, float minY, float maxX,
			float maxY)
	{
		int best = 0;
		float bestEnlargement = Float.MAX_VALUE;
		float bestArea = Float.MAX_VALUE;
		for (int i = 0; i < n.entryCount; i++) {
			float area = area(n.entriesMinX[i], n.entriesMinY[i],
					n.entriesMaxX[i], n.entriesMaxY[i]);
			float enlargement = area(Math.min(minX, n.entriesMinX[i]),
					Math.min(minY, n.entriesMinY[i]),
					Math.max(maxX, n.entriesMaxX[i]),
					Math.max(maxY, n.entriesMaxY[i])) - area;
			if (enlargement < bestEnlargement
					|| (enlargement == bestEnlargement && area < bestArea)) {
				best = i;
				bestEnlargement = enlargement;
				bestArea = area;
			}
		}
		return best;
	}

	// quadratic split: moves part of the overflowing node's entries to a new sibling
	private Node split(Node n)
	{
		int count = n.entryCount;
		float[] minX = n.entriesMinX.clone();
		float[] minY = n.entriesMinY.clone();
		float[] maxX = n.entriesMaxX.clone();
		float[] maxY = n.entriesMaxY.clone();
		int[] ids = n.ids.clone();
		n.entryCount = 0;
		n.recalculateMbr();
		Node sibling = newNode(n.level);

		// seeds: the pair that would waste the most area in one node
		int seed1 = 0;
		int seed2 = 1;
		float worst = -Float.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			for (int j = i + 1; j < count; j++) {
				float waste = area(Math.min(minX[i], minX[j]),
						Math.min(minY[i], minY[j]), Math.max(maxX[i], maxX[j]),
						Math.max(maxY[i], maxY[j]))
						- area(minX[i], minY[i], maxX[i], maxY[i])
						- area(minX[j], minY[j], maxX[j], maxY[j]);
				if (waste > worst) {
					worst = waste;
					seed1 = i;
					seed2 = j;
				}
			}
		}
		boolean[] assigned = new boolean[count];
		n.addEntry(minX[seed1], minY[seed1], maxX[seed1], maxY[seed1], ids[seed1]);
		sibling.addEntry(minX[seed2], minY[seed2], maxX[seed2], maxY[seed2],
				ids[seed2]);
		assigned[seed1] = true;
		assigned[seed2] = true;

		for (int remaining = count - 2; remaining > 0; remaining--) {
			// a group that needs all the rest to reach the minimum takes them
			Node target = null;
			if (n.entryCount + remaining <= minNodeEntries) {
				target = n;
			} else if (sibling.entryCount + remaining <= minNodeEntries) {
				target = sibling;
			}

			// otherwise the entry with the strongest preference goes first
			int next = -1;
			float maxDiff = -1;
			float next1 = 0;
			float next2 = 0;
			for (int i = 0; i < count; i++) {
				if (assigned[i]) {
					continue;
				}
				float d1 = enlargement(n, minX[i], minY[i], maxX[i], maxY[i]);
				float d2 = enlargement(sibling, minX[i], minY[i], maxX[i],
						maxY[i]);
				if (Math.abs(d1 - d2) > maxDiff) {
					maxDiff = Math.abs(d1 - d2);
					next = i;
					next1 = d1;
					next2 = d2;
				}
			}
			if (target == null) {
				float area1 = area(n.mbrMinX, n.mbrMinY, n.mbrMaxX, n.mbrMaxY);
				float area2 = area(sibling.mbrMinX, sibling.mbrMinY,
						sibling.mbrMaxX, sibling.mbrMaxY);
				if (next1 != next2) {
					target = next1 < next2 ? n : sibling;
				} else if (area1 != area2) {
					target = area1 < area2 ? n : sibling;
				} else {
					target = n.entryCount <= sibling.entryCount ? n : sibling;
				}
			}
			target.addEntry(minX[next], minY[next], maxX[next], maxY[next],
					ids[next]);
			assigned[next] = true;
		}
		return sibling;
	}

	private static float area(float minX, float minY, float maxX, float maxY)
	{
		return (maxX - minX) * (maxY - minY);
	}

	private static float enlargement(Node n, float minX, float minY,
			float maxX, float maxY)
	{
		return area(Math.min(minX, n.mbrMinX), Math.min(minY, n.mbrMinY),
				Math.max(maxX, n.mbrMaxX), Math.max(maxY, n.mbrMaxY))
				- area(n.mbrMinX, n.mbrMinY, n.mbrMaxX, n.mbrMaxY);
	}

	private Node newNode(int level)
	{
		Node n = new Node(nextNodeId++, level, maxNodeEntries);
		nodes.put(n.nodeId, n);
		return n;
	}

}
