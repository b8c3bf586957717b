/*
 * Implements the transformer as a no-op on both axes, for PolygonDrawerGraphics callers that
 * already compute pixel positions.
 */
package de.evnorel.carbon.geo.draw;

/**
 * Leaves coordinates as they are, so they are used directly as pixel positions.
 */
public class IdentityCoordinateTransformer implements CoordinateTransformer
{

	@Override
	public double getX(double x)
	{
		return x;
	}

	@Override
	public double getY(double y)
	{
		return y;
	}

}
