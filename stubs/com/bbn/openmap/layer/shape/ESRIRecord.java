// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: a shapefile record
// known only by its shape type and bounding box.
package com.bbn.openmap.layer.shape;

public class ESRIRecord
{

	private int shapeType;
	private ESRIBoundingBox boundingBox;

	public ESRIRecord(int shapeType, ESRIBoundingBox boundingBox)
	{
		this.shapeType = shapeType;
		this.boundingBox = boundingBox;
	}

	public int getShapeType()
	{
		return shapeType;
	}

	public ESRIBoundingBox getBoundingBox()
	{
		return boundingBox;
	}

}
