// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: reads the header
// and the records of an ESRI shapefile (.shp).
package com.bbn.openmap.layer.shape;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShapeFile
{

	protected RandomAccessFile raf;

	private long fileLength;
	private int fileVersion;

	public ShapeFile(String name) throws IOException
	{
		this(new File(name));
	}

	/**
	 * Reads the 100-byte header and leaves the file at the first record.
	 */
	public ShapeFile(File file) throws IOException
	{
		raf = new RandomAccessFile(file, "r");
		ByteBuffer header = read(100);
		// the file length is big-endian, the version little-endian
		fileLength = header.getInt(24);
		fileVersion = header.order(ByteOrder.LITTLE_ENDIAN).getInt(28);
	}

	/**
	 * The file length in 16-bit words, as the header gives it.
	 */
	public long getFileLength()
	{
		return fileLength;
	}

	public int getFileVersion()
	{
		return fileVersion;
	}

	/**
	 * Reads the record at the current position, or null at the end of the file.
	 */
	public ESRIRecord getNextRecord() throws IOException
	{
		if (raf.getFilePointer() + 8 > raf.length()) {
			return null;
		}
		// big-endian record number and content length in words
		int contentLength = read(8).getInt(4);
		ByteBuffer content = read(contentLength * 2).order(
				ByteOrder.LITTLE_ENDIAN);
		int type = content.getInt();
		if (type == 0) {
			return new ESRIRecord(type, new ESRIBoundingBox(new ESRIPoint(0, 0),
					new ESRIPoint(0, 0)));
		}
		// point types have no box of their own
		if (type == 1 || type == 11 || type == 21) {
			double x = content.getDouble();
			double y = content.getDouble();
			return new ESRIRecord(type, new ESRIBoundingBox(new ESRIPoint(x, y),
					new ESRIPoint(x, y)));
		}
		ESRIPoint min = new ESRIPoint(content.getDouble(), content.getDouble());
		ESRIPoint max = new ESRIPoint(content.getDouble(), content.getDouble());
		ESRIBoundingBox box = new ESRIBoundingBox(min, max);
		if (type != 5) {
			return new ESRIRecord(type, box);
		}
		int nParts = content.getInt();
		int nPoints = content.getInt();
		int[] starts = new int[nParts + 1];
		for (int i = 0; i < nParts; i++) {
			starts[i] = content.getInt();
		}
		starts[nParts] = nPoints;
		ESRIPoly[] polygons = new ESRIPoly[nParts];
		for (int i = 0; i < nParts; i++) {
			int n = starts[i + 1] - starts[i];
			float[] xs = new float[n];
			float[] ys = new float[n];
			for (int j = 0; j < n; j++) {
				xs[j] = (float) content.getDouble();
				ys[j] = (float) content.getDouble();
			}
			polygons[i] = new ESRIPoly.ESRIFloatPoly(xs, ys);
		}
		return new ESRIPolygonRecord(box, polygons);
	}

	public void close() throws IOException
	{
		raf.close();
	}

	private ByteBuffer read(int n) throws IOException
	{
		byte[] bytes = new byte[n];
		raf.readFully(bytes);
		return ByteBuffer.wrap(bytes);
	}

}
