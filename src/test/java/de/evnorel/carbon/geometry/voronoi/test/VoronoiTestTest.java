/*
 * Runs the VoronoiTest command-line tool twice, once to a PNG with a set size and seed and once to
 * SVG. It checks the files written into the temporary folder.
 */
package de.evnorel.carbon.geometry.voronoi.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VoronoiTestTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void drawsPngAndSvg() throws Exception
	{
		File png = new File(folder.getRoot(), "v.png");
		File svg = new File(folder.getRoot(), "v.svg");
		// No -format is given here, yet the output is expected to read back as an image.
		VoronoiTest.main(new String[] { "-output", png.getPath(), "-npoints",
				"5", "-width", "100", "-height", "40", "-seed", "1" });
		// Width, height and seed are left to the tool here; only a non-empty file is checked.
		VoronoiTest.main(new String[] { "-output", svg.getPath(), "-npoints",
				"5", "-format", "svg" });
		// The image width must equal the -width argument.
		assertEquals(100, ImageIO.read(png).getWidth());
		assertTrue(svg.length() > 0);
	}

}
