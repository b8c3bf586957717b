/*
 * Reads germany.poly from the working directory with PolyfileReader and writes the result to
 * /tmp/test.pff through PolyfileWriter, passing "test" as the second argument.
 */
package de.evnorel.carbon.geometry.serialization.polyfile;

import com.vividsolutions.jts.geom.Geometry;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Test
{

	public static void main(String[] args) throws IOException
	{
		Geometry geom;
		try (FileInputStream in = new FileInputStream("germany.poly")) {
			geom = PolyfileReader.read(in);
		}
		PolyfileWriter.write(new FileOutputStream("/tmp/test.pff"), "test", geom);
	}

}
