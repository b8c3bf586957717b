/*
 * Checks Delaunay triangulations built inside a large bounding triangle: triangulation() adds
 * points keyed by their index from flat x,y pairs, and the tests inspect getTriangles for a square
 * and for a point inside a triangle.
 */
package de.evnorel.carbon.geometry.delaunay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class TriangulationTest
{

	static Triangulation<Integer> triangulation(double... xys)
	{
		// The bounding triangle spans -10..10 and encloses every test point, which all lie in
		// 0..4.
		Triangulation<Integer> t = new Triangulation<Integer>(new Triangle(
				new Pnt(-10, -10), new Pnt(10, -10), new Pnt(0, 10)));
		// Integer division ignores a trailing unpaired value.
		for (int i = 0; i < xys.length / 2; i++) {
			t.add(i, new Pnt(xys[2 * i], xys[2 * i + 1]));
		}
		return t;
	}

	@Test
	public void trianglesOfFourPoints()
	{
		// a square's corners: two triangles covering it
		Map<Integer, Triangle> square = triangulation(0, 0, 1, 0, 1, 1, 0, 1)
				.getTriangles();
		assertEquals(2, square.size());
		// The two triangles must tile the unit square exactly, so their areas add up to 1.
		assertEquals(1, area(square.get(0)) + area(square.get(1)), 1e-9);

		// one point inside the triangle of the others: three triangles around it
		Map<Integer, Triangle> inner = triangulation(0, 0, 4, 0, 0, 4, 1, 1)
				.getTriangles();
		assertEquals(3, inner.size());
		for (int i = 0; i < 3; i++) {
			boolean found = false;
			for (int k = 0; k < 3; k++) {
				Pnt p = inner.get(i).get(k);
				// Each of the three triangles must have the inner point (1,1) as a corner.
				found |= p.coord(0) == 1 && p.coord(1) == 1;
			}
			assertTrue(found);
		}
	}

	private static double area(Triangle t)
	{
		Pnt a = t.get(0), b = t.get(1), c = t.get(2);
		// Half the absolute cross product of the edges from a to b and from a to c.
		return Math.abs((b.coord(0) - a.coord(0)) * (c.coord(1) - a.coord(1))
				- (c.coord(0) - a.coord(0)) * (b.coord(1) - a.coord(1))) / 2;
	}

}
