/*
 * Checks that Draw.draw renders a triangulation of three points inside a 60 by 50 bounding
 * triangle to a PNG file.
 */
package de.evnorel.carbon.geometry.delaunay.test;

import static org.junit.Assert.assertEquals;

import de.evnorel.carbon.geometry.delaunay.Pnt;
import de.evnorel.carbon.geometry.delaunay.Triangle;
import de.evnorel.carbon.geometry.delaunay.Triangulation;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DrawTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void drawsPng() throws Exception
	{
		Triangulation<Integer> t = new Triangulation<Integer>(new Triangle(
				new Pnt(0, 0), new Pnt(60, 0), new Pnt(30, 50)));
		t.add(0, new Pnt(20, 10));
		t.add(1, new Pnt(40, 10));
		t.add(2, new Pnt(30, 30));
		File png = new File(folder.getRoot(), "t.png");
		Draw.draw(png.getPath(), t, 60, 50);
		// Only the image width is asserted, not what is drawn.
		assertEquals(60, ImageIO.read(png).getWidth());
	}

}
