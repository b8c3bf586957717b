// stand-in for the Java Spatial Index library (com.infomatiq.jsi), which no registry serves: an
// axis-aligned rectangle with only the members this project calls.
package com.infomatiq.jsi;

public class Rectangle
{

	public float minX, minY, maxX, maxY;

	public Rectangle(float x1, float y1, float x2, float y2)
	{
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
	}

	@Override
	public String toString()
	{
		return "(" + minX + ", " + minY + ") - (" + maxX + ", " + maxY + ")";
	}

}
