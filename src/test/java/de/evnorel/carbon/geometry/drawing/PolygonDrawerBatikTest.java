/*
 * Checks that the Batik drawer writes an SVG whose width attribute is the requested width and
 * whose geometry becomes one closed path element.
 */
package de.evnorel.carbon.geometry.drawing;

import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.geo.draw.IdentityCoordinateTransformer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PolygonDrawerBatikTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesAnSvgWithAPath() throws Exception
	{
		File file = new File(folder.getRoot(), "a.svg");
		PolygonDrawer pd = new PolygonDrawerBatik(new IdentityCoordinateTransformer(), file.getPath(), 100, 50);
		pd.drawGeometry(new WKTReader().read("POLYGON ((10 10, 90 10, 90 40, 10 10))"), true);
		pd.close();

		String svg = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(svg.contains("width=\"100\""));
		// the path is drawn at 100 times the size and scaled back
		assertTrue(svg.matches("(?s).*<path[^>]* d=\"M1000 1000 L9000 1000 L9000 4000 L1000 1000 Z\".*"));
	}

}
