/*
 * Keeps the coordinates array it is given and reads it back by index; Triangulation uses indices 0
 * and 1.
 */
package de.evnorel.carbon.geometry.delaunay;

/**
 * A point given by its coordinates.
 */
public class Pnt
{

	private double[] coords;

	public Pnt(double... coords)
	{
		this.coords = coords;
	}

	public double coord(int i)
	{
		return coords[i];
	}

}
