/*
 * Runs the ListShapeTypes command-line tool on two shapefiles and checks its printed report, which
 * run() captures by swapping System.out. The first file is built byte by byte and holds a single
 * point record. The second is written by the project's SHP serializer from a polygon with one
 * hole.
 */
package de.evnorel.carbon.geometry.serialization.esri;

import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.geometry.serialization.util.FileFormat;
import de.evnorel.carbon.geometry.serialization.util.GeometrySerializerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListShapeTypesTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A point record is reported by box and type, a polygon record with a hole by its part count.
	 */
	@Test
	public void reportsPointRecordAndPartCount() throws Exception
	{
		// header, then record 1 of 10 words: type 1 at (3, 4)
		ByteBuffer shp = ByteBuffer.allocate(128);
		// File code 9994 at byte 0 and file length 64 words (128 bytes, the buffer size) at byte
		// 24, both big-endian; then skip to the first record after the 100-byte header.
		shp.putInt(9994).putInt(24, 64).position(100);
		// Record number 1 and a content length of 10 words, i.e. 20 bytes: a 4-byte type plus two
		// 8-byte doubles, ending at exactly 128.
		shp.putInt(1).putInt(10).order(ByteOrder.LITTLE_ENDIAN);
		// The absolute putInt for version 1000 at byte 28 leaves the position at 108, so type and
		// coordinates still follow the record header.
		shp.putInt(28, 1000).putInt(1).putDouble(3).putDouble(4);
		File points = folder.newFile("points.shp");
		Files.write(points.toPath(), shp.array());
		String output = run(points);
		// A point has no box of its own, so min and max are both (3, 4).
		assertTrue(output.contains(String.format(
				"%f,%f %f,%f%nShape type: 1%n", 3.0, 4.0, 3.0, 4.0)));

		File polygons = folder.newFile("polygons.shp");
		GeometrySerializerFactory.getInstance(FileFormat.SHP).serialize(
				new WKTReader().read("POLYGON ((0 0, 0 9, 9 9, 9 0, 0 0),"
						+ " (1 1, 2 1, 2 2, 1 2, 1 1))"), polygons);
		output = run(polygons);
		// A shell plus a hole is a record of two parts; the tool is expected to print the count 2
		// followed by the line "not one".
		assertTrue(output.contains(String.format("2%nnot one%n")));
	}

	private static String run(File file) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush pushes every println into the buffer, and the finally block restores
		// System.out even when main throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			ListShapeTypes.main(new String[] { file.getPath() });
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

}
