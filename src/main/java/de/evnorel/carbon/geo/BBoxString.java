package de.evnorel.carbon.geo;

/**
 * A bounding box written as "lon1,lat1,lon2,lat2".
 */
public class BBoxString
{

	private double lon1;
	private double lat1;
	private double lon2;
	private double lat2;

	private BBoxString(double lon1, double lat1, double lon2, double lat2)
	{
		this.lon1 = lon1;
		this.lat1 = lat1;
		this.lon2 = lon2;
		this.lat2 = lat2;
	}

	/**
	 * A value that is not a number makes parseDouble throw; fewer than four values throw an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static BBoxString parse(String string)
	{
		String[] parts = string.split(",");
		return new BBoxString(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
				Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
	}

	public BBox toBbox()
	{
		return new BBox(lon1, lat1, lon2, lat2);
	}

}
