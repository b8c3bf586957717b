package de.evnorel.carbon.geo.draw;

/**
 * Maps geographic coordinates to screen positions, one axis per method.
 */
public interface CoordinateTransformer
{

	/**
	 * Transform the x-coordinate of a longitude to its position on the screen
	 */
	public abstract double getX(double lon);
	
	/**
	 * Transform the y-coordinate of a latitude to its position on the screen
	 */
	public abstract double getY(double lat);
	
}
