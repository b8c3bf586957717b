/*
 * Draws into an SVG document through Batik's SVGGraphics2D, building on PolygonDrawerGraphics. All
 * drawing happens in a space 100 times larger than the output. The ScaleCoordinateTransformer
 * multiplies positions, the overrides multiply lengths, and a 1/100 scale on the graphics shrinks
 * the result back to width × height. As a result, values the superclass handles as ints have a
 * resolution of 1/100 of an output unit. close() streams the document to the file.
 */
package de.evnorel.carbon.geometry.drawing;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;

import java.awt.Dimension;
import java.io.IOException;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PolygonDrawerBatik extends PolygonDrawerGraphics
{

	private String filename;
	private SVGGraphics2D graphics;

	/**
	 * Shared by the outer class and the nested transformer. Every length and position must pass
	 * through it exactly once.
	 */
	private final static double scale = 100;

	public PolygonDrawerBatik(CoordinateTransformer ct, String filename, int width, int height)
	{
		// The superclass sees the enlarged canvas, for example 800 × 600 becomes 80000 × 60000.
		super(new ScaleCoordinateTransformer(ct), (int) (width * scale), (int) (height * scale));
		this.filename = filename;

		DOMImplementation domi = GenericDOMImplementation.getDOMImplementation();
		String svgNS = "http://www.w3.org/2000/svg";
		Document doc = domi.createDocument(svgNS, "svg", null);
		graphics = new SVGGraphics2D(doc);
		// The SVG canvas keeps the requested size, and the 1/100 transform undoes the enlargement.
		graphics.setSVGCanvasSize(new Dimension(width, height));
		graphics.scale(1 / scale, 1 / scale);
	}

	@Override
	public void close() throws IOException
	{
		boolean useCSS = true;
		// useCSS asks Batik to write style properties as CSS style attributes.
		graphics.stream(filename, useCSS);
	}

	@Override
	public SVGGraphics2D getGraphics()
	{
		return graphics;
	}

	@Override
	public void setLineWidth(double width)
	{
		super.setLineWidth(width * scale);
	}

	@Override
	public void drawCircle(double x, double y, double radius, boolean fill)
	{
		// Only the radius is multiplied. Positions are passed unchanged, as in the rectangle
		// methods.
		super.drawCircle(x, y, radius * scale, fill);
	}

	@Override
	public void drawRectangleBySize(double x, double y, double width, double height, boolean fill)
	{
		super.drawRectangleBySize(x, y, width * scale, height * scale, fill);
	}

	@Override
	public void drawRectangle(double x1, double y1, double x2, double y2, boolean fill)
	{
		// Both arguments are corner positions, so nothing is multiplied here.
		super.drawRectangle(x1, y1, x2, y2, fill);
	}

	@Override
	public void drawRectangle(int x, int y, int width, int height, boolean fill)
	{
		// Position and size are both multiplied. For example, x = 3 becomes 300.
		super.drawRectangle((int) (x * scale), (int) (y * scale), (int) (width * scale), (int) (height * scale), fill);
	}

	@Override
	public void drawString(double x, double y, String text, int fontsize, int xoff, int yoff)
	{
		super.drawString(x, y, text, (int) (fontsize * scale), (int) (xoff * scale), (int) (yoff * scale));
	}

	@Override
	public void blit(PolygonDrawer pd)
	{
		// Only another PolygonDrawerBatik can be blitted. Any other type throws
		// ClassCastException.
		PolygonDrawerBatik pdb = (PolygonDrawerBatik) pd;
		SVGGraphics2D svg = pdb.getGraphics();
		Element tlg = getGraphics().getTopLevelGroup();
		Document myDocument = tlg.getOwnerDocument();
		Element element = svg.getDOMTreeManager().getTopLevelGroup();
		// A deep copy of the other drawer's top-level group is imported into this document and
		// appended as a child of this drawer's top-level group.
		tlg.appendChild(myDocument.importNode(element, true));
		getGraphics().setTopLevelGroup(tlg);
	}

	private static final class ScaleCoordinateTransformer implements CoordinateTransformer
	{

		private CoordinateTransformer parent;

		ScaleCoordinateTransformer(CoordinateTransformer parent)
		{
			this.parent = parent;
		}

		@Override
		public double getX(double x)
		{
			// For example, a parent result of 12.345 becomes 1234.5.
			return parent.getX(x) * scale;
		}

		@Override
		public double getY(double y)
		{
			return parent.getY(y) * scale;
		}

	}

}
