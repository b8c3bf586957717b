// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: a polygon record
// (shape type 5), one poly a part.
package com.bbn.openmap.layer.shape;

public class ESRIPolygonRecord extends ESRIRecord
{

	public ESRIPoly[] polygons;

	public ESRIPolygonRecord(ESRIBoundingBox boundingBox, ESRIPoly[] polygons)
	{
		super(5, boundingBox);
		this.polygons = polygons;
	}

}
