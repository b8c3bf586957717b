/*
 * Extends ShapeFile so a reader can jump to any record offset instead of reading records in order;
 * ShapeDatabase relies on it to reach a record taken from the .shx index.
 */
package de.evnorel.carbon.geometry.serialization.esri;

import com.bbn.openmap.layer.shape.ShapeFile;

import java.io.File;
import java.io.IOException;

public class SeekableShapefile extends ShapeFile
{

	public SeekableShapefile(String name) throws IOException
	{
		super(name);
	}

	public SeekableShapefile(File file) throws IOException
	{
		super(file);
	}

	/**
	 * Shapefile offsets are counted in 16-bit words, so a word offset of 50 becomes byte 100.
	 */
	public void seekWord(long position) throws IOException
	{
		seek(position * 2);
	}

	/**
	 * The position is a raw byte offset into the inherited random-access file.
	 */
	public void seek(long position) throws IOException
	{
		raf.seek(position);
	}

}
