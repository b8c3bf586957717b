// stand-in for the maker's misc library (de.evnorel.misc), which no registry serves: only the
// members this project calls.
package de.evnorel.misc.util;

public class Unchecked
{

	@SuppressWarnings("unchecked")
	public static <T> T cast(Object object)
	{
		return (T) object;
	}

}
