/*
 * Checks the AWT drawer's filling and line drawing by reading pixels back from the written PNG.
 * The first test draws through a MapImage of the box 0..10 at 100 pixels, so one unit is about ten
 * pixels, north up; the second uses an identity transformer, draws a mixed collection unfilled and
 * blits a second drawer with no file onto the first.
 */
package de.evnorel.carbon.geometry.drawing;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.geo.draw.IdentityCoordinateTransformer;
import de.evnorel.carbon.geo.draw.MapImage;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PolygonDrawerAwtTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private WKTReader reader = new WKTReader();

	@Test
	public void fillsAPolygonWithAHoleThroughAMapImage() throws Exception
	{
		File file = folder.newFile("a.png");
		MapImage mapImage = new MapImage(0, 0, 10, 10, 100, 100);
		PolygonDrawer pd = new PolygonDrawerAwt(mapImage, file.getPath(), 100, 100);
		pd.setColorBackground(Color.RED);
		pd.setColorForeground(Color.BLUE);
		// the shell covers the northern half only
		pd.drawGeometry(reader.read("POLYGON ((1 5, 9 5, 9 9, 1 9, 1 5), (4 6, 6 6, 6 8, 4 8, 4 6))"), true);
		pd.close();

		BufferedImage image = ImageIO.read(file);
		// Pixel (20,20) is about (2,8), inside the shell and outside the hole, and takes the
		// background colour red as its fill.
		assertEquals(0xFFFF0000, image.getRGB(20, 20));
		// Pixel (50,30) is about (5,7), inside the hole, which stays transparent.
		assertEquals(0, image.getRGB(50, 30) >>> 24);
		assertEquals(0, image.getRGB(20, 80) >>> 24);
		// Pixel (10,30) lies on the shell's left edge at x 1, drawn in the foreground colour blue.
		assertEquals(0xFF0000FF, image.getRGB(10, 30));
	}

	@Test
	public void drawsCollectionsOfLinesAndPointsUnfilledAndBlits() throws Exception
	{
		File file = folder.newFile("b.png");
		PolygonDrawerAwt pd = new PolygonDrawerAwt(new IdentityCoordinateTransformer(), file.getPath(), 100, 100);
		pd.setColorBackground(Color.RED);
		pd.setColorForeground(Color.BLUE);
		pd.setLineWidth(3);
		pd.drawGeometry(reader.read(
				"GEOMETRYCOLLECTION (LINESTRING (10 10, 90 10), MULTIPOINT ((50 50)), POLYGON ((10 60, 90 60, 90 90, 10 90, 10 60)))"),
				false);
		PolygonDrawerAwt other = new PolygonDrawerAwt(new IdentityCoordinateTransformer(), null, 100, 100);
		other.setColorForeground(Color.GREEN);
		other.drawRectangle(70, 20, 10, 10, false);
		pd.blit(other);
		pd.close();

		BufferedImage image = ImageIO.read(file);
		// On the line along y 10.
		assertEquals(0xFF0000FF, image.getRGB(50, 10));
		// The point at (50,50) is painted at least out to (52,50).
		assertEquals(0xFF0000FF, image.getRGB(52, 50));
		assertEquals(0xFF0000FF, image.getRGB(50, 60));
		// The polygon's inside stays transparent because the geometry is drawn unfilled.
		assertEquals(0, image.getRGB(50, 75) >>> 24);
		// The green square drawn on the other drawer at 70..80 by 20..30 shows up after the blit.
		assertEquals(0xFF00FF00, image.getRGB(70, 25));
	}

}
