/*
 * A plain mutable coordinate pair used for segment crossings. Changing x or y after storing a
 * point in a hash set or map makes it unfindable there.
 */
package de.evnorel.carbon.geometry.misc;

// A point in the plane, equal to another one with the same coordinates
class Point
{
	double x, y;

	Point(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof Point) {
			Point b = (Point) o;
			return x == b.x && y == b.y;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}
}
