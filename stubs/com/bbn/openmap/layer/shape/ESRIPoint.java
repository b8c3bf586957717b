// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: a point of a
// shapefile bounding box.
package com.bbn.openmap.layer.shape;

public class ESRIPoint
{

	public double x, y;

	public ESRIPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

}
