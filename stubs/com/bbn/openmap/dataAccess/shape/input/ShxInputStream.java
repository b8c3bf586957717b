// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: reads the record
// index of a shapefile (.shx).
package com.bbn.openmap.dataAccess.shape.input;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ShxInputStream
{

	private int[][] index;

	public ShxInputStream(InputStream in) throws IOException
	{
		ByteBuffer buffer = ByteBuffer.wrap(in.readAllBytes());
		// after the 100-byte header, 8 bytes a record: big-endian offset and content length
		int n = (buffer.limit() - 100) / 8;
		index = new int[2][n];
		for (int i = 0; i < n; i++) {
			index[0][i] = buffer.getInt(100 + 8 * i);
			index[1][i] = buffer.getInt(104 + 8 * i);
		}
	}

	/**
	 * Row 0 holds the record offsets, row 1 the content lengths, both in 16-bit words.
	 */
	public int[][] getIndex()
	{
		return index;
	}

}
