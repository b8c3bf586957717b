/*
 * Runs the debugging programs on small inputs and checks that the images they write are painted
 * where the input lies. All runs write to the same PNG path, each one replacing the last.
 */
package de.evnorel.carbon.geometry.drawing.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.adt.spatial.test.TestDraw;
import de.evnorel.carbon.geometry.serialization.jsg.PolygonSerializer;
import de.evnorel.carbon.geometry.serialization.polyfile.PolyfileDrawer;
import de.evnorel.carbon.geometry.speedup.containment.TestDrawTesselation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DebugProgramsTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void programsDrawTheirInput() throws Exception
	{
		File poly = new File(folder.getRoot(), "a.pff");
		// A polyfile with a name line, a section 1 holding the square 0..10 and a section !2
		// holding the square 4..6, which the empty pixel below shows is read as a hole.
		Files.write(poly.toPath(), ("a\n1\n0 0\n10 0\n10 10\n0 10\n0 0\nEND\n"
				+ "!2\n4 4\n6 4\n6 6\n4 6\n4 4\nEND\nEND\n").getBytes());
		File png = new File(folder.getRoot(), "a.png");

		PolyfileDrawer.main(new String[] { "-input", poly.getPath(), "-output",
				png.getPath() });
		BufferedImage image = ImageIO.read(png);
		// filled around the hole, empty in it
		assertNotEquals(0, image.getRGB(300, 300) >>> 24);
		// Pixel (1500,1500) is the centre of the hole.
		assertEquals(0, image.getRGB(1500, 1500) >>> 24);
		// a JSG file
		File jsg = new File(folder.getRoot(), "a.jsg");
		PolygonSerializer.write(jsg.getPath(), new WKTReader()
				.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))"));
		PolyfileDrawer.main(new String[] { "-input", jsg.getPath(), "-output",
				png.getPath() });
		// The same square without a hole is painted at that pixel.
		assertNotEquals(0, ImageIO.read(png).getRGB(1500, 1500) >>> 24);

		TestDrawTesselation.main(new String[] { "-input", poly.getPath(),
				"-output", png.getPath() });
		assertNotEquals(0, ImageIO.read(png).getRGB(100, 100) >>> 24);

		TestDraw.main(new String[] { "-output", png.getPath(), "-width", "100",
				"-height", "100", "-size", "10" });
		// Only the image width is asserted.
		assertEquals(100, ImageIO.read(png).getWidth());
	}

}
