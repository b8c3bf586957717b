// stand-in for the Java Spatial Index library (com.infomatiq.jsi), which no registry serves: a
// point with only the members this project calls.
package com.infomatiq.jsi;

public class Point
{

	public float x, y;

	public Point(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

}
