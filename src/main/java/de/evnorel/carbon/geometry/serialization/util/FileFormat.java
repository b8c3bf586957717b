/*
 * Lists the geometry file formats and maps each one to and from its lower-case file extension
 * through two static maps filled once in the static block.
 */
package de.evnorel.carbon.geometry.serialization.util;

import java.util.HashMap;
import java.util.Map;

public enum FileFormat {

	JSG,
	PFF,
	WKB,
	WKT,
	SHP,
	GEOJSON;

	static Map<String, FileFormat> map = new HashMap<String, FileFormat>();
	static Map<FileFormat, String> reverseMap = new HashMap<FileFormat, String>();
	
	static
	{
		put("jsg", JSG);
		put("wkb", WKB);
		put("wkt", WKT);
		put("shp", SHP);
		put("pff", PFF);
		put("geojson", GEOJSON);
	}
	
	private static void put(String extension, FileFormat format)
	{
		map.put(extension, format);
		reverseMap.put(format, extension);
	}
	
	/**
	 * Lower-cases the input, so "SHP" gives SHP; an unknown extension gives null, and a null
	 * argument throws.
	 */
	public static FileFormat fromExtension(String extension)
	{
		return map.get(extension.toLowerCase());
	}
	
	public static String getExtension(FileFormat format)
	{
		return reverseMap.get(format);
	}
	
}
