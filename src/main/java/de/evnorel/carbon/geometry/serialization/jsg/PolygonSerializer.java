/*
 * Reads and writes a single JTS Geometry in Java object serialization format. read wraps the
 * caller's stream in an ObjectInputStream that refuses proxy classes and any class descriptor
 * whose name fails isGeometryClass. It returns the decoded object only when it is a Geometry and
 * closes the stream in every case. write serializes one geometry into a named file.
 */
package de.evnorel.carbon.geometry.serialization.jsg;

import com.vividsolutions.jts.geom.Geometry;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public class PolygonSerializer
{

	/** Read a polygon from the specified stream in binary object serialization
	 * format.
	 * 
	 * @param is
	 *            the stream to read from.
	 * @return the geometry read or null if the stream does not contain one.
	 * @throws IOException
	 * @see java.io.Serializable */
	public static Geometry read(InputStream is) throws IOException
	{
		Object object = null;
		ObjectInputStream ois = new ObjectInputStream(is) {

			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException
			{
				// Called for every class descriptor in the stream, including superclasses and
				// field types, so each one must pass the package check before it is loaded.
				if (!isGeometryClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(),
							"not a geometry class");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException
			{
				throw new InvalidClassException(
						"proxy classes are not supported");
			}
		};
		try {
			object = ois.readObject();
		} catch (ClassNotFoundException e) {
			return null;
		} finally {
			ois.close();
			// Closes the caller's stream as well, also when reading fails.
			is.close();
		}
		// An allowed object that is not a Geometry, such as a coordinate array, yields null.
		if (object instanceof Geometry) {
			return (Geometry) object;
		} else {
			return null;
		}
	}

	/**
	 * Strips leading array markers from a class name. A primitive array such as "[[D" leaves one
	 * letter and passes. An object array such as "[Lcom.vividsolutions.jts.geom.Point;" is
	 * unwrapped to its element class. Plain names are tested as given against the JTS geometry
	 * package prefix.
	 */
	private static boolean isGeometryClass(String name)
	{
		String element = name;
		while (element.startsWith("[")) {
			element = element.substring(1);
		}
		if (element.length() != name.length()) {
			if (element.length() == 1) {
				return true;
			}
			if (element.startsWith("L") && element.endsWith(";")) {
				element = element.substring(1, element.length() - 1);
			}
		}
		return element.startsWith("com.vividsolutions.jts.geom.");
	}

	/**
	 * Overwrites the file with one serialized object that read can restore.
	 */
	public static void write(String filename, Geometry geometry)
			throws IOException
	{
		FileOutputStream fos = new FileOutputStream(filename);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(geometry);
		oos.close();
		fos.close();
	}

}
