/*
 * Runs the command-line programs end to end on small files in a temporary folder and checks their
 * console output or output files. write and path place files in the folder; output captures
 * System.out for the length of one call and restores it afterwards.
 */
package de.evnorel.carbon.executables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecutablesTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String name, String text) throws Exception
	{
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes());
		return file.getPath();
	}

	private String path(String name)
	{
		return new File(folder.getRoot(), name).getPath();
	}

	private interface Run
	{
		void run() throws Exception;
	}

	private static String output(Run run) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Autoflush pushes every println into the buffer; the finally block restores the old
		// stream even when the program throws.
		System.setOut(new PrintStream(out, true));
		try {
			run.run();
		} finally {
			System.setOut(old);
		}
		// Dropping carriage returns lets the expected texts use plain newlines on every platform.
		return out.toString().replace("\r", "");
	}

	@Test
	public void shiftSpikeInfoAndPredicates() throws Exception
	{
		String square = write("a.wkt", "POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))");
		// Shifts the square by 20 in longitude and -5 in latitude, to 20..30 by -5..5, clear of
		// the original.
		GeometryShift.main(new String[] { "-format", "shp", "-lon", "20",
				"-lat", "-5", square, path("b.shp") });
		assertEquals("Geometry type: MultiPolygon\n", output(
				() -> GeometryInfo.main(new String[] { path("b.shp") })));
		// The shifted copy shares no point with the original square, so intersects is false.
		assertEquals("result: false\n", output(() -> GeometryPredicate
				.main(new String[] { "-operation", "intersects", square,
						path("b.shp") })));
		// A triangle lying inside the square, so contains is true.
		String inner = write("c.wkt", "POLYGON ((1 1, 2 1, 2 2, 1 1))");
		assertEquals("result: true\n", output(() -> GeometryPredicate
				.main(new String[] { "-operation", "contains", square, inner })));

		// the spike out to (15 5) is removed
		String spiked = write("s.wkt",
				"POLYGON ((0 0, 10 0, 10 5, 15 5, 10 5, 10 10, 0 10, 0 0))");
		GeometrySpike.main(new String[] { "-format", "wkt", spiked, path("s2.wkt") });
		String verbose = output(() -> GeometryInfo.main(new String[] {
				"-verbose", path("s2.wkt") }));
		// Of the 8 input coordinates, 15 5 and one of the repeated 10 5 points go, leaving 5
		// distinct points plus the closing one: 6.
		assertTrue(verbose, verbose.endsWith("number of points: 6\n"));

		String line = write("l.wkt", "LINESTRING (0 0, 10 10, 10 0, 0 10)");
		String found = output(() -> FindSelfIntersections.main(new String[] { line }));
		// The line's first and third segments cross once, at (5,5).
		assertTrue(found, found.endsWith("number of intersections: 1\n"));
	}

	@Test
	public void polyFileDrawerDrawsInsideTheBoundingBox() throws Exception
	{
		String square = write("a.wkt", "POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))");
		PolyFileDrawer.main(new String[] { "-output", path("a.png"), "-bbox",
				"-10,-10,10,10", "-width", "100", "-height", "100",
				"-fillcolor", "0xFF00FF00", "-twopass", square });
		BufferedImage image = ImageIO.read(new File(path("a.png")));
		// the square fills the upper right quarter, north up
		assertEquals(0xFF00FF00, image.getRGB(75, 25));
		// Pixel (25,75) maps to about (-5,-5), outside the square, so it stays fully transparent.
		assertEquals(0, image.getRGB(25, 75) >>> 24);

		// A second run writes SVG with region, stroke and simplify options; only the presence of a
		// path element is checked.
		PolyFileDrawer.main(new String[] { "-output", path("a.svg"), "-format",
				"svg", "-bregion", square, "-stroke_bregion", "-simplify",
				square });
		assertTrue(new String(Files.readAllBytes(new File(path("a.svg"))
				.toPath())).contains("<path"));
	}

}
