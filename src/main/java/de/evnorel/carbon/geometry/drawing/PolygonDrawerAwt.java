/*
 * Gives PolygonDrawerGraphics a canvas backed by an in-memory image. All drawing lands in that
 * image, and nothing is written to the file until close, which also disposes the graphics, so no
 * drawing may follow it.
 */
package de.evnorel.carbon.geometry.drawing;

import de.evnorel.carbon.geo.draw.CoordinateTransformer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Draws into a transparent ARGB image that close() writes as PNG.
 */
public class PolygonDrawerAwt extends PolygonDrawerGraphics
{

	private String filename;
	private BufferedImage image;
	private Graphics2D graphics;

	public PolygonDrawerAwt(CoordinateTransformer ct, String filename, int width, int height)
	{
		this(ct, filename, width, height, false);
	}

	public PolygonDrawerAwt(CoordinateTransformer ct, String filename, int width, int height, boolean antialias)
	{
		super(ct, width, height);
		this.filename = filename;
		// A new ARGB image starts with every pixel fully transparent, so areas that are never
		// drawn stay see-through in the PNG.
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		graphics = image.createGraphics();
		if (antialias) {
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
	}

	@Override
	public Graphics2D getGraphics()
	{
		return graphics;
	}

	@Override
	public void close() throws IOException
	{
		graphics.dispose();
		ImageIO.write(image, "png", new File(filename));
	}

	/**
	 * Only another PolygonDrawerAwt can be blitted; its image is drawn over this one.
	 */
	@Override
	public void blit(PolygonDrawer pd)
	{
		PolygonDrawerAwt pda = (PolygonDrawerAwt) pd;
		// The other drawer's current pixels are drawn unscaled at the top-left corner. Anything
		// other than a PolygonDrawerAwt fails the cast.
		graphics.drawImage(pda.image, 0, 0, null);
	}

}
