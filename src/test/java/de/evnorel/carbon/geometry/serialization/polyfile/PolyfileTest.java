/*
 * Round-trips a multipolygon with a hole through PolyfileWriter and PolyfileReader and checks the
 * text layout. It then feeds hand-written polyfile text to the reader to check that it accepts
 * loose formatting.
 */
package de.evnorel.carbon.geometry.serialization.polyfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class PolyfileTest
{

	@Test
	public void writtenPolyfileReadsBackAsTheSameGeometry() throws Exception
	{
		Geometry geometry = new WKTReader()
				.read("MULTIPOLYGON (((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 8 2, 8 8, 2 8, 2 2)), ((4 4, 6 4, 6 6, 4 6, 4 4)))");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PolyfileWriter.write(out, "test", geometry);
		String text = out.toString();
		// The name line comes first, then the first section, numbered 1.
		assertTrue(text.startsWith("test\n1\n"));
		// The hole is the second section written, marked as a hole by its '!' prefix.
		assertTrue(text.contains("END\n!2\n"));
		// The last section's END is followed by the END that closes the file.
		assertTrue(text.endsWith("END\nEND\n"));
		Geometry read = PolyfileReader.read(new ByteArrayInputStream(out
				.toByteArray()));
		// the order of the polygons is not kept
		assertTrue(read.norm().equalsExact(geometry.norm()));
	}

	@Test
	public void sectionsMayIndentUseScientificNotationAndStayOpen()
			throws Exception
	{
		// The ring gives only four corners without repeating the first, mixing spaces, tabs, E
		// notation and "1e1".
		String text = "name\n1\n   0.0E+00   0.0E+00\n\t1.0E+01\t0\n 10 1e1\n0 10\nEND\nEND\n";
		Geometry read = PolyfileReader.read(new ByteArrayInputStream(text
				.getBytes()));
		// A 10 x 10 square; 5 points means the reader added the closing point.
		assertEquals(100, read.getArea(), 0);
		assertEquals(5, read.getNumPoints());
	}

}
