package com.pelvitix.common.util.condition;

/**
 * Appl: Generic <BR>
 * Shpe: single threaded <BR>
 * 
 */

public interface IPCEMap {

	/**
	 * @return the value or null if not set
	 */
	public Object getValue(String name);

	/**
	 * @param name of the getter
	 * @param nullObject
	 *            to return if getValue() returns null
	 * @return the value or the null object if null
	 */
	public Object getValue(String name, Object nullObject);

	/**
	 * @return old value
	 */
	public Object setValue(String name, Object value);

}
