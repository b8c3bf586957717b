// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: one part of a
// polygon record.
package com.bbn.openmap.layer.shape;

public abstract class ESRIPoly
{

	public int nPoints;

	/**
	 * A part whose coordinates are kept as floats.
	 */
	public static class ESRIFloatPoly extends ESRIPoly
	{

		private float[] xs, ys;

		public ESRIFloatPoly(float[] xs, float[] ys)
		{
			this.xs = xs;
			this.ys = ys;
			nPoints = xs.length;
		}

		public float getX(int i)
		{
			return xs[i];
		}

		public float getY(int i)
		{
			return ys[i];
		}

	}

}
