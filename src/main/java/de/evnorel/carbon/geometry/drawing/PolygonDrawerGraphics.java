/*
 * Turns JTS geometries, rectangles, circles and text into Java2D shapes and paints them on the
 * Graphics2D that the subclass supplies through getGraphics. Geometry drawing recurses through
 * collections down to polygons, lines and points, and builds a Path2D or an ellipse in transformed
 * coordinates. Every shape then goes through draw, which sets the colour and stroke right before
 * painting.
 */
package de.evnorel.carbon.geometry.drawing;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws on the Graphics2D of a subclass. Positions go through the transformer; line width, circle
 * radius, rectangle sizes, font size and text offsets are pixels. Colours and line width are kept
 * here and applied to the graphics on each drawing call, since a subclass may create its graphics
 * only after this constructor.
 */
public abstract class PolygonDrawerGraphics implements PolygonDrawer
{

	private CoordinateTransformer ct;

	private Color colorForeground = Color.BLACK;
	private Color colorBackground = Color.WHITE;
	private double lineWidth = 1;

	/**
	 * width and height are the canvas size in pixels; the subclass makes the canvas.
	 */
	public PolygonDrawerGraphics(CoordinateTransformer ct, int width, int height)
	{
		this.ct = ct;
	}

	public abstract Graphics2D getGraphics();

	@Override
	public void setColorForeground(Color color)
	{
		colorForeground = color;
	}

	@Override
	public void setColorBackground(Color color)
	{
		colorBackground = color;
	}

	@Override
	public void setLineWidth(double width)
	{
		lineWidth = width;
	}

	/**
	 * Polygons are filled with the background colour when fill is set, then stroked with the
	 * foreground colour. Points become circles of the line width as radius.
	 */
	@Override
	public void drawGeometry(Geometry geometry, boolean fill)
	{
		// Polygon, LineString (which includes LinearRing) and Point are tested before
		// GeometryCollection, because MultiPolygon and the other multi types are collections.
		if (geometry instanceof Polygon) {
			Polygon polygon = (Polygon) geometry;
			// even-odd, so the holes stay empty
			Path2D path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
			addRing(path, polygon.getExteriorRing());
			for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
				addRing(path, polygon.getInteriorRingN(i));
			}
			draw(path, fill);
		} else if (geometry instanceof LineString) {
			Path2D path = new Path2D.Double();
			addLine(path, (LineString) geometry);
			// Lines are never filled, whatever fill says.
			draw(path, false);
		} else if (geometry instanceof Point) {
			for (Coordinate c : geometry.getCoordinates()) {
				draw(circle(ct.getX(c.x), ct.getY(c.y), lineWidth), fill);
			}
		} else if (geometry instanceof GeometryCollection) {
			// multi-geometries too
			for (int i = 0; i < geometry.getNumGeometries(); i++) {
				drawGeometry(geometry.getGeometryN(i), fill);
			}
		}
	}

	@Override
	public void drawRectangle(double x1, double y1, double x2, double y2, boolean fill)
	{
		// Both corners are transformed before sorting, since a transformer such as MapImage turns
		// north-up latitudes into downward pixel y. min and abs give a positive size either way.
		double px1 = ct.getX(x1);
		double py1 = ct.getY(y1);
		double px2 = ct.getX(x2);
		double py2 = ct.getY(y2);
		draw(new Rectangle2D.Double(Math.min(px1, px2), Math.min(py1, py2), Math.abs(px2 - px1),
				Math.abs(py2 - py1)), fill);
	}

	@Override
	public void drawRectangleBySize(double x, double y, double width, double height, boolean fill)
	{
		// Only the corner is transformed; it becomes the top-left pixel, and width and height
		// extend right and down in pixels.
		draw(new Rectangle2D.Double(ct.getX(x), ct.getY(y), width, height), fill);
	}

	@Override
	public void drawRectangle(int x, int y, int width, int height, boolean fill)
	{
		// No transformer is used here: all four values are already pixels.
		draw(new Rectangle2D.Double(x, y, width, height), fill);
	}

	@Override
	public void drawCircle(double x, double y, double radius, boolean fill)
	{
		draw(circle(ct.getX(x), ct.getY(y), radius), fill);
	}

	@Override
	public void drawString(double x, double y, String txt, int fontSize, int dx, int dy)
	{
		Graphics2D g = getGraphics();
		// The derived font stays set on the graphics, so later text keeps it until another
		// drawString sets its own size.
		g.setFont(g.getFont().deriveFont((float) fontSize));
		g.setColor(colorForeground);
		// The position is the start of the text's baseline, shifted by dx and dy pixels after the
		// transform.
		g.drawString(txt, (float) (ct.getX(x) + dx), (float) (ct.getY(y) + dy));
	}

	private void addRing(Path2D path, LineString ring)
	{
		addLine(path, ring);
		// JTS rings already repeat their first point. closePath marks the subpath as closed, so
		// the start gets a join instead of two caps.
		path.closePath();
	}

	private void addLine(Path2D path, LineString line)
	{
		Coordinate[] coordinates = line.getCoordinates();
		for (int i = 0; i < coordinates.length; i++) {
			double x = ct.getX(coordinates[i].x);
			double y = ct.getY(coordinates[i].y);
			// The first point starts a new subpath, so each ring added to one path stays separate,
			// which the even-odd rule needs for holes.
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
	}

	private static Shape circle(double x, double y, double radius)
	{
		return new Ellipse2D.Double(x - radius, y - radius, 2 * radius, 2 * radius);
	}

	private void draw(Shape shape, boolean fill)
	{
		Graphics2D g = getGraphics();
		if (fill) {
			// The fill comes first so that the outline is painted over its edge.
			g.setColor(colorBackground);
			g.fill(shape);
		}
		g.setColor(colorForeground);
		// A new stroke is made on every call, with round caps and joins, so it picks up the
		// current line width.
		g.setStroke(new BasicStroke((float) lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.draw(shape);
	}

}
