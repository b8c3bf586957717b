/*
 * Opens a shapefile's three companion files as one database. The constructor reads the .dbf column
 * names, types and attribute rows and the .shx index fully into memory, and keeps the .shp
 * geometry file open for random access. getRecord(i) looks up record i's word offset in the index,
 * seeks there and reads that one geometry record. getInfo(i) returns attribute row i, so the same
 * i pairs a geometry with its attributes. close releases the .shp file, which stays open until it
 * is called.
 */
package de.evnorel.carbon.geometry.serialization.esri;

import com.bbn.openmap.dataAccess.shape.input.DbfInputStream;
import com.bbn.openmap.dataAccess.shape.input.ShxInputStream;
import com.bbn.openmap.layer.shape.ESRIRecord;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShapeDatabase
{

	final static Logger logger = LoggerFactory.getLogger(ShapeDatabase.class);

	/**
	 * The count comes from the number of .dbf rows, not from the index.
	 */
	private int numberOfRecords = 0;

	private int columnCount;
	private List<String> columnNames;
	private List<Byte> columnTypes;
	private ArrayList<?> dbfRecords;

	private SeekableShapefile shapefile;
	private int[][] index;

	public ShapeDatabase(String fileDBF, String fileSHX, String fileSHP)
			throws Exception
	{
		DbfInputStream dbf;
		// The .dbf and .shx streams are closed by try-with-resources right after parsing; only the
		// .shp file is held open.
		try (FileInputStream in = new FileInputStream(fileDBF)) {
			dbf = new DbfInputStream(in);
		}
		columnCount = dbf.getColumnCount();
		String[] names = dbf.getColumnNames();
		columnNames = new ArrayList<>();
		for (String name : names) {
			columnNames.add(name);
		}
		byte[] types = dbf.getTypes();
		columnTypes = new ArrayList<>();
		for (Byte type : types) {
			columnTypes.add(type);
		}
		dbfRecords = dbf.getRecords();

		numberOfRecords = dbfRecords.size();

		try (FileInputStream in = new FileInputStream(fileSHX)) {
			ShxInputStream shx = new ShxInputStream(in);
			// index[0][i] is record i's offset in 16-bit words, as seekWord expects, and
			// index[1][i] is its length.
			index = shx.getIndex();
		}

		shapefile = new SeekableShapefile(fileSHP);
	}

	public ESRIRecord getRecord(int i) throws IOException
	{
		// i is zero-based; an i outside the index throws ArrayIndexOutOfBoundsException. Example:
		// offset 50 seeks to byte 100.
		int position = index[0][i];
		int length = index[1][i];
		System.out.println(String.format("position, length: %d, %d", position,
				length));

		shapefile.seekWord(position);

		// The read starts at the record header that seekWord just moved to.
		return shapefile.getNextRecord();
	}

	public Object getInfo(int i)
	{
		return dbfRecords.get(i);
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	public List<String> getColumnNames()
	{
		return columnNames;
	}

	public List<Byte> getColumnTypes()
	{
		return columnTypes;
	}

	public int getNumberOfRecords()
	{
		return numberOfRecords;
	}

	public void close() throws IOException
	{
		shapefile.close();
	}

}
