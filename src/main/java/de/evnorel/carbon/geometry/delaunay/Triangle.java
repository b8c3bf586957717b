/*
 * Holds three points, read back by index 0 to 2; Triangulation builds one of these for each
 * Delaunay triangle.
 */
package de.evnorel.carbon.geometry.delaunay;

/**
 * Three points.
 */
public class Triangle
{

	private Pnt[] pnts;

	public Triangle(Pnt a, Pnt b, Pnt c)
	{
		pnts = new Pnt[] { a, b, c };
	}

	public Pnt get(int i)
	{
		return pnts[i];
	}

}
