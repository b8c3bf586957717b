/*
 * The drawing operations a backend offers: colours, line width, geometries, rectangles, circles
 * and text. blit copies another drawer's content in, and close ends the drawing.
 */
package de.evnorel.carbon.geometry.drawing;

import com.vividsolutions.jts.geom.Geometry;

import java.awt.Color;
import java.io.IOException;

public interface PolygonDrawer
{

	public void close() throws IOException;

	public void setColorForeground(Color color);

	public void setColorBackground(Color color);

	public void setLineWidth(double width);

	public void drawGeometry(Geometry geometry, boolean fill);

	/**
	 * Takes two corner points.
	 */
	public void drawRectangle(double x1, double y1, double x2, double y2,
			boolean fill);

	public void drawRectangleBySize(double x, double y, double width,
			double height, boolean fill);

	/**
	 * Takes a position and a size. Java picks this overload whenever all four numbers are ints, so
	 * int corners would be read as a size.
	 */
	public void drawRectangle(int x, int y, int width, int height,
			boolean fill);

	public void drawCircle(double x, double y, double radius, boolean fill);

	public void drawString(double x, double y, String txt, int fontSize, int dx,
			int dy);

	public void blit(PolygonDrawer pd);

}
