/*
 * Writes a multipolygon with the SHP serializer, reads it back with EsriIO.readShapefile and
 * compares the polygons one by one. It then checks the fixed fields of the 100-byte file header
 * directly.
 */
package de.evnorel.carbon.geometry.serialization.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.geometry.serialization.esri.EsriIO;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeometrySerializerSHPTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The first shell is counter-clockwise and its hole clockwise, so both must be turned for the
	 * reader to take the hole as a hole; the second shell is clockwise already.
	 */
	@Test
	public void polygonsReadBackWithTheirHoles() throws Exception
	{
		Geometry geometry = new WKTReader().read("MULTIPOLYGON ("
				+ "((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 2 8, 8 8, 8 2, 2 2)),"
				+ " ((20 0, 20 5, 25 5, 25 0, 20 0)))");
		File file = folder.newFile("out.shp");
		GeometrySerializerFactory.getInstance(FileFormat.SHP).serialize(
				geometry, file);

		// One geometry per record, in the order of the input polygons.
		List<Geometry> read = EsriIO.readShapefile(file.getPath());
		assertEquals(2, read.size());
		for (int i = 0; i < 2; i++) {
			assertTrue(read.get(i).equalsTopo(geometry.getGeometryN(i)));
		}
		// 100 - 36 = 64 shows the hole was subtracted rather than read as a separate shell.
		assertEquals(64, read.get(0).getArea(), 0);

		// file code and length in words big-endian, then version, type and box little-endian
		ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
		assertEquals(9994, header.getInt(0));
		// The header gives the length in 16-bit words, so bytes = 2 * words.
		assertEquals(file.length(), 2 * header.getInt(24));
		header.order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(1000, header.getInt(28));
		// Shape type 5 is polygon.
		assertEquals(5, header.getInt(32));
		// The box runs xmin, ymin, xmax, ymax from byte 36, so byte 44 is ymin = 0 and byte 52 is
		// xmax = 25.
		assertEquals(0, header.getDouble(44), 0);
		assertEquals(25, header.getDouble(52), 0);
	}

}
