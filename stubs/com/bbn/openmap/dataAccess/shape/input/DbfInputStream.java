// stand-in for the OpenMap library (com.bbn.openmap), which no registry serves: reads the columns
// and rows of a dBASE III file (.dbf).
package com.bbn.openmap.dataAccess.shape.input;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DbfInputStream
{

	private String[] columnNames;
	private byte[] types;
	private ArrayList<List<Object>> records = new ArrayList<List<Object>>();

	public DbfInputStream(InputStream in) throws IOException
	{
		byte[] bytes = in.readAllBytes();
		ByteBuffer buffer = ByteBuffer.wrap(bytes).order(
				ByteOrder.LITTLE_ENDIAN);
		int nRecords = buffer.getInt(4);
		int headerLength = buffer.getShort(8) & 0xffff;
		int recordLength = buffer.getShort(10) & 0xffff;
		// 32-byte field descriptors follow, ended by 0x0d
		int nColumns = 0;
		while (bytes[32 + 32 * nColumns] != 0x0d) {
			nColumns++;
		}
		columnNames = new String[nColumns];
		types = new byte[nColumns];
		int[] lengths = new int[nColumns];
		for (int i = 0; i < nColumns; i++) {
			int d = 32 + 32 * i;
			int end = d;
			while (end < d + 11 && bytes[end] != 0) {
				end++;
			}
			columnNames[i] = string(bytes, d, end - d);
			types[i] = bytes[d + 11];
			lengths[i] = bytes[d + 16] & 0xff;
		}
		for (int r = 0; r < nRecords; r++) {
			int offset = headerLength + r * recordLength;
			// a leading '*' marks a deleted row
			if (bytes[offset] == '*') {
				continue;
			}
			offset++;
			List<Object> row = new ArrayList<Object>(nColumns);
			for (int i = 0; i < nColumns; i++) {
				String value = string(bytes, offset, lengths[i]).trim();
				offset += lengths[i];
				if (types[i] == 'N' || types[i] == 'F') {
					row.add(value.isEmpty() ? null : Double.valueOf(value));
				} else {
					row.add(value);
				}
			}
			records.add(row);
		}
	}

	private static String string(byte[] bytes, int offset, int length)
	{
		return new String(bytes, offset, length, StandardCharsets.ISO_8859_1);
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String[] getColumnNames()
	{
		return columnNames;
	}

	public byte[] getTypes()
	{
		return types;
	}

	public ArrayList<List<Object>> getRecords()
	{
		return records;
	}

}
