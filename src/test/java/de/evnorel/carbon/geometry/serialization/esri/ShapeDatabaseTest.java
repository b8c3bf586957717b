/*
 * Builds a matching .shp, .shx and .dbf trio and checks that ShapeDatabase reports the record
 * count and column names. It also checks the bounding box and attribute row of one record, looked
 * up by zero-based index. The .shp comes from the SHP serializer. The .shx and .dbf are assembled
 * by hand in ByteBuffers and written to the temporary folder by write().
 */
package de.evnorel.carbon.geometry.serialization.esri;

import static org.junit.Assert.assertEquals;

import com.bbn.openmap.layer.shape.ESRIRecord;
import com.vividsolutions.jts.io.WKTReader;

import de.evnorel.carbon.geometry.serialization.util.FileFormat;
import de.evnorel.carbon.geometry.serialization.util.GeometrySerializerFactory;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShapeDatabaseTest
{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recordAndRowByIndex() throws Exception
	{
		File shp = folder.newFile("a.shp");
		GeometrySerializerFactory.getInstance(FileFormat.SHP).serialize(
				new WKTReader().read("MULTIPOLYGON (((0 0, 0 1, 1 1, 1 0, 0 0)),"
						+ " ((5 5, 5 7, 7 7, 7 5, 5 5)))"), shp);

		// each record: 4 words of header, 64 of content (one part, five points)
		ByteBuffer shx = ByteBuffer.allocate(116);
		// The 100-byte header stays zero; only the two index entries after it are filled.
		shx.position(100);
		// Offsets are in 16-bit words: record 0 starts after the header at 50, record 1 at 50 + 4
		// + 64 = 118. 64 words is 128 bytes: 4 type, 32 box, 12 part counts and start, and 5
		// points of 16 bytes.
		shx.putInt(50).putInt(64).putInt(50 + 4 + 64).putInt(64);

		// dBASE III: a text and a numeric column of 5 characters, two rows
		ByteBuffer dbf = ByteBuffer.allocate(97 + 2 * 11 + 1).order(
				ByteOrder.LITTLE_ENDIAN);
		// Version byte 3; skipping to byte 4 leaves the date bytes zero.
		dbf.put((byte) 3).position(4);
		// Header length 97 is 32 + two 32-byte descriptors + one terminator byte; record length 11
		// is a 1-byte deletion flag plus two 5-character fields.
		dbf.putInt(2).putShort((short) 97).putShort((short) 11);
		column(dbf, 32, "NAME", 'C');
		column(dbf, 64, "VALUE", 'N');
		dbf.position(96);
		// Each row is a space (not deleted), then "a" padded to 5, then "1" right-aligned in 5;
		// rows start at byte 97.
		dbf.put((byte) 0x0d).put(" a        1 b        2".getBytes());
		// 0x1a ends the file at byte 119, filling the 120-byte buffer.
		dbf.put((byte) 0x1a);

		ShapeDatabase database = new ShapeDatabase(write("a.dbf", dbf),
				write("a.shx", shx), shp.getPath());
		assertEquals(2, database.getNumberOfRecords());
		assertEquals(Arrays.asList("NAME", "VALUE"), database.getColumnNames());
		// Index 1 is the second square, from 5 5 to 7 7, so indexes start at 0.
		ESRIRecord record = database.getRecord(1);
		assertEquals(5, record.getBoundingBox().min.x, 0);
		assertEquals(7, record.getBoundingBox().max.y, 0);
		// The text field comes back trimmed and the numeric one as the Double 2.0.
		assertEquals(Arrays.asList("b", 2.0), database.getInfo(1));
	}

	private static void column(ByteBuffer dbf, int offset, String name,
			char type)
	{
		dbf.position(offset);
		dbf.put(name.getBytes());
		// The name runs up to 11 bytes, padded by the zeroed buffer; the type sits at descriptor
		// byte 11 and the field length at byte 16.
		dbf.put(offset + 11, (byte) type).put(offset + 16, (byte) 5);
	}

	private String write(String name, ByteBuffer bytes) throws Exception
	{
		File file = folder.newFile(name);
		Files.write(file.toPath(), bytes.array());
		return file.getPath();
	}

}
