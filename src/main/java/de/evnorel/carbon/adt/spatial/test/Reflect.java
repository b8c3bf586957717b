/*
 * Reads a field's value by reflection. It first walks level superclasses up from the object's
 * runtime class, because getDeclaredField only finds fields declared in that exact class.
 */
package de.evnorel.carbon.adt.spatial.test;

import java.lang.reflect.Field;

/**
 * Reads declared fields, private ones too. level counts the steps up the superclass chain from the
 * object's class to the class that declares the field (0: the object's own class).
 */
public class Reflect
{

	public static Object getObject(Object object, int level, String field)
			throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException
	{
		return getField(object, level, field).get(object);
	}

	public static int getInt(Object object, int level, String field)
			throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException
	{
		// Field.getInt widens byte, short and char fields, but it throws IllegalArgumentException
		// for long, float, double and reference fields.
		return getField(object, level, field).getInt(object);
	}

	public static float getFloat(Object object, int level, String field)
			throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException
	{
		return getField(object, level, field).getFloat(object);
	}

	private static Field getField(Object object, int level, String field)
			throws SecurityException, NoSuchFieldException
	{
		Class<?> c = object.getClass();
		// If level goes past Object, c becomes null and getDeclaredField throws a
		// NullPointerException.
		for (int i = 0; i < level; i++) {
			c = c.getSuperclass();
		}
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		return f;
	}

}
