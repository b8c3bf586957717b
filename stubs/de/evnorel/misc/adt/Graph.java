// stand-in for the maker's misc library (de.evnorel.misc), which no registry serves: a directed
// graph with only the members this project calls.
package de.evnorel.misc.adt;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Graph<T>
{

	private Map<T, Set<T>> edgesOut = new LinkedHashMap<>();
	private Map<T, Set<T>> edgesIn = new LinkedHashMap<>();

	public void addNode(T node)
	{
		edgesOut.putIfAbsent(node, new HashSet<T>());
		edgesIn.putIfAbsent(node, new HashSet<T>());
	}

	public void addEdge(T from, T to)
	{
		addNode(from);
		addNode(to);
		edgesOut.get(from).add(to);
		edgesIn.get(to).add(from);
	}

	public Collection<T> getNodes()
	{
		return edgesOut.keySet();
	}

	public Set<T> getEdgesOut(T node)
	{
		Set<T> out = edgesOut.get(node);
		return out == null ? new HashSet<T>() : out;
	}

	public void removeAllNodes(Collection<T> nodes)
	{
		for (T node : nodes) {
			Set<T> in = edgesIn.remove(node);
			Set<T> out = edgesOut.remove(node);
			if (in == null) {
				continue;
			}
			// drop the edges that lead into and out of the node
			for (T from : in) {
				Set<T> set = edgesOut.get(from);
				if (set != null) {
					set.remove(node);
				}
			}
			for (T to : out) {
				Set<T> set = edgesIn.get(to);
				if (set != null) {
					set.remove(node);
				}
			}
		}
	}

}
