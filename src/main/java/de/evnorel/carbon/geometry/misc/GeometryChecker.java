/*
 * Finds self-crossings of a line string. Each segment goes into an R-tree under its index, and
 * only segments whose bounding boxes meet are tested exactly with Line. The results are printed
 * rather than returned.
 */
package de.evnorel.carbon.geometry.misc;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.LineString;

import de.evnorel.carbon.adt.spatial.GenericRTree;

import java.util.ArrayList;
import java.util.List;

public class GeometryChecker
{

	/**
	 * Prints every point where two segments of the line cross that share no end point, then the
	 * number of such crossings. Each pair is reported once.
	 */
	public static void check(LineString string)
	{
		Coordinate[] coordinates = string.getCoordinates();
		List<Line> lines = new ArrayList<Line>();
		// The elements are segment indices. A line of n coordinates gives n - 1 segments; with
		// fewer than two coordinates there are none, and the count printed is 0.
		GenericRTree<Integer> tree = new GenericRTree<Integer>(1, 10);
		for (int i = 0; i + 1 < coordinates.length; i++) {
			Coordinate a = coordinates[i];
			Coordinate b = coordinates[i + 1];
			Line line = new Line(a.x, a.y, b.x, b.y);
			tree.add(line.bbox(), i);
			lines.add(line);
		}

		int found = 0;
		// The set returned by the tree has no duplicates, but its order is arbitrary, so the
		// crossings found for one i print in no fixed order.
		for (int i = 0; i < lines.size(); i++) {
			Line line = lines.get(i);
			// the index gives the segments whose boxes touch this one
			for (int j : tree.intersects(line.bbox())) {
				// later segments only, so each pair is tested once
				if (j <= i) {
					continue;
				}
				Line other = lines.get(j);
				if (line.connected(other) || !line.intersects(other)) {
					continue;
				}
				Point p = line.intersection(other);
				System.out.println(String.format("intersection at %f %f", p.x,
						p.y));
				found++;
			}
		}
		System.out.println("number of intersections: " + found);
	}

}
