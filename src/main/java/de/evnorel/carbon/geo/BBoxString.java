/*
 * Parses comma-separated text into a BBox, which keeps the corners as given and hands them out
 * through toBbox.
 */
package de.evnorel.carbon.geo;

/**
 * A bounding box written as "lon1,lat1,lon2,lat2".
 */
public class BBoxString
{

	private BBox bbox;

	private BBoxString(BBox bbox)
	{
		this.bbox = bbox;
	}

	/**
	 * A value that is not a number makes parseDouble throw; fewer than four values throw an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static BBoxString parse(String string)
	{
		// Values past the fourth are ignored. parseDouble trims spaces, so "10.5, 52.3, 13.8,
		// 53.1" also parses.
		String[] parts = string.split(",");
		return new BBoxString(new BBox(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
				Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
	}

	public BBox toBbox()
	{
		return bbox;
	}

}
