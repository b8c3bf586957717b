// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: the bounding box
// of a shapefile record.
package com.bbn.openmap.layer.shape;

public class ESRIBoundingBox
{

	public ESRIPoint min, max;

	public ESRIBoundingBox(ESRIPoint min, ESRIPoint max)
	{
		this.min = min;
		this.max = max;
	}

}
