/*
 * Decorates another drawer, changing only drawGeometry, which passes on a topology-preserving
 * simplification of the geometry. Settings, other shapes, text, blit and close go through
 * untouched, so closing this wrapper closes the wrapped drawer.
 */
package de.evnorel.carbon.geometry.drawing;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.simplify.TopologyPreservingSimplifier;

import java.awt.Color;
import java.io.IOException;

/**
 * Hands every call on to the wrapped drawer, with geometries simplified to the given distance
 * tolerance first.
 */
public class PolygonDrawerSimplifyContainer implements PolygonDrawer
{

	private PolygonDrawer drawer;
	private double tolerance;

	public PolygonDrawerSimplifyContainer(PolygonDrawer drawer, double tolerance)
	{
		this.drawer = drawer;
		this.tolerance = tolerance;
	}

	@Override
	public void close() throws IOException
	{
		drawer.close();
	}

	@Override
	public void setColorForeground(Color color)
	{
		drawer.setColorForeground(color);
	}

	@Override
	public void setColorBackground(Color color)
	{
		drawer.setColorBackground(color);
	}

	@Override
	public void setLineWidth(double width)
	{
		drawer.setLineWidth(width);
	}

	/**
	 * The geometry is simplified anew on every call; nothing is cached between calls.
	 */
	@Override
	public void drawGeometry(Geometry geometry, boolean fill)
	{
		// the tolerance is in the geometry's own units, not pixels
		drawer.drawGeometry(TopologyPreservingSimplifier.simplify(geometry, tolerance), fill);
	}

	@Override
	public void drawRectangle(double x1, double y1, double x2, double y2, boolean fill)
	{
		// Rectangles, circles and text are never simplified, only geometries.
		drawer.drawRectangle(x1, y1, x2, y2, fill);
	}

	@Override
	public void drawRectangleBySize(double x, double y, double width, double height, boolean fill)
	{
		drawer.drawRectangleBySize(x, y, width, height, fill);
	}

	@Override
	public void drawRectangle(int x, int y, int width, int height, boolean fill)
	{
		drawer.drawRectangle(x, y, width, height, fill);
	}

	@Override
	public void drawCircle(double x, double y, double radius, boolean fill)
	{
		drawer.drawCircle(x, y, radius, fill);
	}

	@Override
	public void drawString(double x, double y, String txt, int fontSize, int dx, int dy)
	{
		drawer.drawString(x, y, txt, fontSize, dx, dy);
	}

	@Override
	public void blit(PolygonDrawer pd)
	{
		// pd goes on as is, so the wrapped drawer receives pd itself and not what pd wraps. A
		// PolygonDrawerAwt underneath needs pd to be a PolygonDrawerAwt, not another wrapper.
		drawer.blit(pd);
	}

}
