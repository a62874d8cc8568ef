package com.pelvitix.common.util.condition;


import java.util.Map;

import org.apache.commons.jxpath.DynamicPropertyHandler;

/**
 * Make JavaBean properties work for a Map
 * <p>
 * Appl:
 * <p>
 * Shpe:
 */
public class PCEMapDynamicPropertyHandler implements DynamicPropertyHandler {

	/**
	 * @see org.apache.commons.jxpath.DynamicPropertyHandler#getProperty(java.lang.Object, java.lang.String)
	 */
	public Object getProperty(Object object, String propertyName) {
		// Objects of other types yield null rather than an error.
		Object result = null;
		if (object instanceof Map) {
			IPCEMap iMap = (IPCEMap) object;
			result = iMap.getValue(propertyName);
		} else if (object instanceof IPCEMap) {
			IPCEMap iMap = (IPCEMap) object;
			result = iMap.getValue(propertyName);
		}
		return result;
	}

	/**
	 * @see org.apache.commons.jxpath.DynamicPropertyHandler#getPropertyNames(java.lang.Object)
	 */
	public String[] getPropertyNames(Object object) {
		// An IPCEMap cannot list its names. JXPath adds the name of a named step to the names
		// returned here, so that step still reaches getProperty.
		return new String[0];
	}

	/**
	 * @see org.apache.commons.jxpath.DynamicPropertyHandler#setProperty(java.lang.Object, java.lang.String, java.lang.Object)
	 */
	public void setProperty(Object object, String propertyName, Object value) {
		// Writes to anything other than an IPCEMap are dropped without notice.
		if (object instanceof IPCEMap) {
			IPCEMap iMap = (IPCEMap) object;
			iMap.setValue(propertyName, value);
		} // else do nothing
	}

}
