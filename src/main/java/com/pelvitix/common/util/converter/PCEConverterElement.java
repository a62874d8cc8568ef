package com.pelvitix.common.util.converter;

import com.pelvitix.common.util.condition.IPCEMap;

import java.util.List;
import java.util.Map;

/**
 *
 * All sub elements of mymessage implement this
 */
public interface PCEConverterElement<SubElement> extends IPCEMap {

	/**
	 * @returns name of the object, e.g. for a field it may be the field name
	 */
	Object getName();
	
	/**
	 * @returns properties of the object as map
	 */
	Map getProperties();

	/**
	 * @returns the long value of the property name from the field, if this
	 * is not possible then an exception will thrown
	 */
	long getLong(String str);
	/**
	 * @returns the long value of the property name from the message, if this
	 * is not possible then the default value or 0 will returned
	 */
	long getLong(String str, long defaultValue);
	
	/**
	 * @param name, the name of the property to set new value
	 * @param value, the new value
	 * 
	 * @return the old value if there is any
	 */
	Object setValue(String name, Object value);

	/**
	 * @returns element with name, or null
	 */
	SubElement getElement(String name);

	/**
	 * @returns all sub elements
	 */
	List<SubElement> getElements();
}
