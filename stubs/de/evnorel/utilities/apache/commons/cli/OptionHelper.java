// stand-in for the maker's utilities library (de.evnorel.utilities), which no registry serves:
// only the members this project calls.
package de.evnorel.utilities.apache.commons.cli;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class OptionHelper
{

	public static Option add(Options options, String name, boolean hasArg,
			boolean required, String description)
	{
		Option option = new Option(name, hasArg, description);
		option.setRequired(required);
		options.addOption(option);
		return option;
	}

	public static Option add(Options options, String name, boolean hasArg,
			boolean required, String argName, String description)
	{
		Option option = add(options, name, hasArg, required, description);
		option.setArgName(argName);
		return option;
	}

}
