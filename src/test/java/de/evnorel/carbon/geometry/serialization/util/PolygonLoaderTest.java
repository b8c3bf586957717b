/*
 * Checks that PolygonLoader.readPolygon reads back what each format's serializer writes. It also
 * checks that unknown, missing or unparsable inputs come out as IOException rather than another
 * exception type.
 */
package de.evnorel.carbon.geometry.serialization.util;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PolygonLoaderTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void eachFormatWrittenByItsSerializerReadsBack() throws Exception
	{
		Geometry geometry = new WKTReader()
				.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 8 2, 8 8, 2 8, 2 2))");
		for (FileFormat format : new FileFormat[] { FileFormat.JSG,
				FileFormat.PFF, FileFormat.WKB, FileFormat.WKT, FileFormat.SHP }) {
			// The extension is upper-cased, so the loader must match it regardless of case for
			// this read to pass.
			File file = new File(folder.getRoot(), "g."
					+ FileFormat.getExtension(format).toUpperCase());
			GeometrySerializerFactory.getInstance(format).serialize(geometry,
					file);
			Geometry read = PolygonLoader.readPolygon(file.getPath());
			// equalsTopo tolerates a changed start point or ring direction, such as the turned
			// rings of SHP output.
			assertTrue(format.toString(), read.equalsTopo(geometry));
		}
	}

	@Test
	public void unknownMissingAndUnparsableFilesGiveIOException()
			throws Exception
	{
		File bad = folder.newFile("bad.wkt");
		Files.write(bad.toPath(), "POLYGON ((0 0,".getBytes());
		File badPoly = folder.newFile("bad.pff");
		// "zero" is not a number, so the polyfile cannot be parsed.
		Files.write(badPoly.toPath(), "name\n1\n0 zero\nEND\nEND\n".getBytes());
		// An unknown extension, no extension, a missing file, broken WKT and a broken polyfile.
		// The first two are empty files created by newFile.
		String[] paths = { folder.newFile("g.txt").getPath(),
				folder.newFile("g").getPath(),
				new File(folder.getRoot(), "missing.wkt").getPath(),
				bad.getPath(), badPoly.getPath() };
		for (String path : paths) {
			// The path is the failure message, so a failing case names its input.
			assertThrows(path, IOException.class,
					() -> PolygonLoader.readPolygon(path));
		}
	}

}
