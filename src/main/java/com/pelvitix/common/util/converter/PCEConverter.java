package com.pelvitix.common.util.converter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Top level abstract class for all converters in PCE
 */
public abstract class PCEConverter<Matching extends PCEConverterMatching, Msg extends PCEConverterMsg<Element, Result>, Element extends PCEConverterElement, Result extends PCEConverterResult> {
	
	/**
	 * stores all instances in a hashmap
	 */
	private static Map<String, PCEConverter> name2instances = Collections.synchronizedMap(new HashMap<String, PCEConverter>());
	
	public PCEConverter() {
	}

	/**
	 * returns a saved instance of a converter accroding to its name, if there is
	 * no converter with such a name then null is returned.
	 */
	public static PCEConverter getInstance(String name) {
		
		// Lookup uses the exact key given at registration. Names that were never registered give
		// null.
		PCEConverter converter = name2instances.get(name);
		return converter;
	}
	
	/**
	 * subclasses implement this method to return an Msg, which does not have
	 * a message buffer and has default values.
	 */
	public abstract Msg getMsg(String debugSource);
	
	/**
	 * subclasses implement this method to return a Matching
	 */
	public abstract Matching getMatching(String debugSource);
	
	/**
	 * subclasses implement this method to match a given message
	 */
	public abstract Msg match(byte[] msgBuffer);
	public abstract Msg match(byte[] msgBuffer, String debugSource);
	public abstract Msg match(byte[] msgBuffer, String debugSource, Map addOnParams);

	/**
	 * subclasses implement this method to parse a given message
	 */
	public abstract Msg parse(byte[] msgBuffer);
	public abstract Msg parse(byte[] msgBuffer, String debugSource);
	public abstract Msg parse(byte[] msgBuffer, String debugSource, Map addOnParams);
	
	/**
	 * subclasses implement this method to return the name of this converter
	 */
	public abstract String getName();
	
	/**
	 * @return the name2instances
	 */
	protected static Map getName2instances() {
		// Returns the shared live map, not a copy. Iterating over it needs synchronizing on the
		// map itself, as Collections.synchronizedMap requires.
		return name2instances;
	}

	/**
	 * The converter will be added using the name of the converter as key
	 */
	public static void addConverter(PCEConverter newConverter) {
		// The key is whatever getName() returns at registration time. A later name change does not
		// re-key the entry.
		addConverter(newConverter.getName(), newConverter);
	}
	
	/**
	 * The converter will be added using name as key
	 */
	public static void addConverter(String name, PCEConverter newConverter) {
		// A second registration under the same name replaces the earlier converter. The map is
		// synchronized, so concurrent puts and gets are serialized.
		name2instances.put(name, newConverter);
	}	
}
