package com.pelvitix.common.tservices.config;

import java.util.EventObject;

/**
 * A <code>PCEKeyValueChangedEvent</code> object tells a listener that
 * the value of a key has changed.
 */
public class PCEKeyValueChangedEvent extends EventObject {
    
	/**
	 * Supplies the programm with some versioning info.
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/PCEKeyValueChangedEvent.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:00:07CET $";

	// Key and Value

	String			key;
	/**
	 * The value is stored as given, without a copy.
	 */
	Object			value;

	/**
	 * Creates a <code>PCEKeyValueChangedEvent</code> object.
	 *
	 * @param	source	the object that is broadcasting the event.
	 * @param	aKey	the name of the property that has changed.
	 * @param	aValue	The new value for the property expressed as an Object.
	 */
	public PCEKeyValueChangedEvent(Object source, String aKey, Object aValue) {
		// EventObject throws IllegalArgumentException on a null source, so every event needs one.
		super(source);

		key = aKey;
		value = aValue;
	}

	/**
	 * Returns the name of the property that has changed.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the new value for the property.
	 */
	public Object getValue() {
		return value;
	}
}
