package org.vallanex.setng.fw.core.runners.bo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An object that handles command-line arguments.
 * 
 * The class is a bit picky about where the arguments are, how they are passed in and even how the values following 
 * them are formatted.  
 */
class CommandLine {
	// The arguments - flags and key/value pairs stripped out  
	private String[] _arguments = null;

	// A collection of all the flags and their values 
	private Map<String, String> _flagsAndValues = new HashMap<String, String>();

	// A collection of the flags that we have in our accept list 
	private Set<String> _flags = new HashSet<String>();

	/**
	 * Get the argument array once the flags have been stripped out.  This is to allow positional
	 * arguments to be passed in without preceding them with any flags.
	 * 
	 * @return the argument array with the flags and their values stripped out
	 */
	public String[] getArguments() {
		return this._arguments;
	}

	public String getFlagValue(String flagName) {
		return _flagsAndValues.get(flagName);
	}

	/**
	 * Returns the int value of a flag's value.
	 * 
	 * @param flagName the name of the flag to get the value for (ex. -d)
	 * @return the int value of the flags argument.
	 */
	public int getFlagIntValue(String flagName) {
		// Throws NumberFormatException when the flag is absent (null value) or not an integer.
		return Integer.parseInt(this.getFlagValue(flagName));
	}

	/**
	 * Returns the number of arguments sent in the command line.
	 * 
	 * @return the number of arguments.
	 */
	public int getNumberOfArguments() {
		// _arguments is only set by a parse that returns null; before that, this call fails.
		return this._arguments.length;
	}

	/**
	 * Returns the number of flags having been set.
	 * 
	 * @return the number of flags
	 */
	public int getNumberOfFlags() {
		return this._flagsAndValues.size();
	}

	/**
	 * Returns whether or not a flag was set as part of the command line.
	 * 
	 * @param flagName the name of the flag to check (ex. -d)
	 * @return true if the flag was set, otherwise false
	 */
	public boolean hasFlag(String flagName) {
		return this._flagsAndValues.containsKey(flagName);
	}

	/**
	 * Parses the arguments that have been passed in the command line into the object. 
	 * 
	 * Given the command line of "foo.exe -x "My Value"" - there is one flag (-x) an it has a value "My Value" 
	 * properly grouped as one argument.  It will not translate it if it came across as -x My Value.<p>
	 * 
	 * If a flag was not present in the saveFlagValue calls, or has no value following it, it
	 * will be returned so that it can be reported back to the user.
	 * 
	 * @param args the command line to parse
	 * @return null if everything matched up correctly, otherwise returns the flag that did not parse
	 */
	public String parse(String[] args) {
		// Temp list that we'll use to set the _arguments value later
		List<String> regularArgs = new ArrayList<String>();

		// "-help" is only recognised in the first position.
		if (args.length > 0 && "-help".equals(args[0])) {
			return "-help";
		}
		// First, get the flags and their values
		for (int n = 0; n < args.length; n++) {
			// Any argument that starts with '-' counts as a flag. An empty-string argument fails
			// here on charAt(0).
			if (args[n].charAt(0) == '-') {
				String name = args[n];
				String value = null;

				// If this is a flag we know and a value follows it then grab the value,
				// otherwise report the flag back
				if (this._flags.contains(args[n]) && n < args.length - 1) {
					value = args[++n];
					// Values are trimmed. A repeated flag keeps its last value.
					this._flagsAndValues.put(name, value.trim());
				} else {
					return name;
				}
			} else {
				regularArgs.add(args[n]);
			}
		}
		// Set the arguments based on what is left over
		int size = regularArgs.size();
		this._arguments = regularArgs.toArray(new String[size]);
		return null;
	}

	/**
	 * Let CommandLine know the name of a flag that would prefix a value you would like to get the value of.
	 * 
	 * @param flagName the name of the flag to save the value for (ex. -d)
	 */
	public void saveFlagValue(String flagName) {
		_flags.add(flagName);
	}

	public void saveFlagValues(Collection<String> flagvals) {
		_flags.addAll(flagvals);
	}
}
